/*
 * Wraps a NetworkRequest and copies its settings into the BaseNetworkRequest fields once, in init,
 * under the generic REST request type. The URL, header and tag getters read genericRestData on
 * every call, while the copied flags keep the values they had at construction.
 */
package app.transfer

import app.ipc.messages.Priority
import app.ipc.messages.RequestType
import app.ipc.messages.RetryPolicy
import network.request.NetworkRequest

class GenericRestRequest(val genericRestData: NetworkRequest) : BaseNetworkRequest() {

    init {
        // Runs after the base class has set its defaults, so each value written here replaces one
        // of them.
        applyRestData(RequestType.TYPE_REQUEST_GENERIC_REST_REQUEST, genericRestData)
    }

    override fun getTag(): String?  = super.getTag() ?: genericRestData.subUrl

    fun getRestHeaders() = genericRestData.headers

    override fun getUrl(): String? = genericRestData.baseUrl

    fun getRestUrl(): String? = genericRestData.subUrl

    fun getRestContentType(): String? = genericRestData.fullUrl

    open fun isSupported(): Boolean = NetworkRequest.isRequestValid(genericRestData)

    /**
     * Fields are paired by this list, not by name: isTokenRequired goes to setCompressed and so to
     * isPaused, and collectiveRequestType becomes the retry count.
     */
    fun applyRestData(requestType: RequestType, restData: NetworkRequest) {
        setSessionType(requestType.code)
        setCompressed(restData.isTokenRequired)
        // With no placeholder token, authToken stays null and getName can return only the session
        // token.
        restData.customPlaceholderAuthToken?.let {
            setAuthToken(it)
        }
        setPersistent(restData.isMailBoxRequest)
        setMailboxPollTime(restData.mailboxPollTimeout)
        setIgnoreCache(restData.isPollMailBoxApi)
        setReportProgress(restData.isGroupMailBoxRequest)
        setCacheable(restData.isAutoDeleteMailBox)
        setStreamed(restData.isEncryptionRequired)


        setFailurePolicy(RetryPolicy.fromLabel(restData.retryPolicy))
        setPriority(Priority.fromLevel(restData.priority))

        setRetryCount(restData.collectiveRequestType)

        setMultipart(restData.shouldDisableChecksum)

        setTimeoutEnabled(restData.isMultipart)

        setUserAgent(restData.filePath)

        setHeaders(restData.multipartFormData)

        setCacheEnabled(restData.shouldEnableResponseEncryption)

        setMode(restData.killSwitchMeta)

        setRetryOnFailure(restData.isInternalMultipartRequest)

        setLogEnabled(restData.isExternalRequest)

        setDebug(restData.shouldEnableRequestCompression)

        // Stores the call start time in endTime, where getTimestamp also reads it.
        sessionRequestStartedAt = restData.callStartTime

        setTimeout(restData.callSubmittedTime)
    }

    companion object

}
