/*
 * Keeps the settings and runtime state of one network request behind the DownloadItem interface.
 * Private fields start at defaults: -1 for the times, retry count, delay and timeout, and false
 * for the flags. Subclasses overwrite these fields through the open setters while they are being
 * constructed. Several fields are reached through more than one accessor, so a value written under
 * one name is read back under another. The response dispatcher is lateinit and the callback
 * registry starts null, and both are transient, so they must be supplied again after the request
 * is deserialized.
 */
package app.transfer

import app.ipc.messages.CallbackRegistry
import app.ipc.messages.Priority
import app.ipc.messages.ResponseDispatcher
import app.ipc.messages.RetryPolicy
import network.request.KillSwitchMeta
import com.google.gson.annotations.SerializedName

abstract class BaseNetworkRequest : DownloadItem {

    /**
     * Holds a RequestType code that only the protected setSessionType writes; getRequestType and
     * sessionType read it back.
     */
    private var requestType = 0
    /**
     * Read and written both as getProgress/setProgress and as sessionRequestDownloadedBytes.
     */
    private var attempts = 0
    private var timestamp = -1L

    /**
     * Shared by getPath/setPath, getSessionRequestTag/setSessionRequestTag and getName, which
     * checks it before authToken.
     */
    private var token: String? = null
    private var priority = Priority.PRIORITY_TYPE_NORMAL
    private var path: String? = null
    @Transient
    private var state: CallbackRegistry? = null
    private var baseUrl: String? = null

    @field:SerializedName("")
    private var kind = 0

    /**
     * Returned by getRequestId and sessionRequestId; only setRequestId writes it, so it stays -1
     * until that runs.
     */
    private var startTime = -1L
    /**
     * Backs getTimestamp/setTimestamp and sessionRequestStartedAt, so both names read the same
     * value.
     */
    private var endTime = -1L

    /**
     * Open so a subclass can supply its own store; setMailboxPollTime copies each new poll time
     * into it.
     */
    open val properties = RequestProperties()

    private var requestId: String? = null
    private var mode: KillSwitchMeta? = null
    private var isCacheable = false
    private var isPersistent = false
    private var ignoreCache = false
    private var isMultipart = false
    private var headers: Map<String?, Any?>? = null
    private var isStreamed = false
    private var isDebug = false
    private var isLogEnabled = false
    private var isCompressed = false
    private var isRetryEnabled = false
    private var contentType: String? = null
    private var isCacheEnabled = false
    private var isTimeoutEnabled = false
    private var isReportProgress = false
    private var failurePolicy: RetryPolicy = RetryPolicy.SILENT_DEATH
    private var authToken: String? = null
    /**
     * The initial value lives only in this field; properties receives a poll time only once
     * setMailboxPollTime is called.
     */
    private var mailboxPollTime = 90000
    private var retryCount = -1
    private var delay = -1L
    private var timeout = -1L
    private var userAgent: String? = null
    private var isRetryOnFailure = false

    @Transient
    private lateinit var mProcessor: ResponseDispatcher

    private val attributes = HashMap<String, Any?>()
    private val metadata = HashMap<String, Any?>()

    private var extras: HashMap<*, *>? = null

    override fun getExtras(): HashMap<*, *>? = extras

    override fun setExtras(extras: HashMap<*, *>?) {
        this.extras = extras
    }

    /**
     * Reports the flag written by setCompressed, which GenericRestRequest fills from
     * isTokenRequired.
     */
    override fun isPaused(): Boolean = isCompressed

    override fun getKind(): ResponseDispatcher = mProcessor

    override fun setKind(kind: ResponseDispatcher) {
        mProcessor = kind
    }

    override fun getPriority(): Priority = priority

    /** The session token a hurdle handler stored with setPath, else the request's own token. */
    override fun getName(): String? = token ?: authToken

    override fun getState(): CallbackRegistry? = state

    override fun setState(state: CallbackRegistry?) {
        this.state = state
    }

    override fun getTimestamp(): Long = endTime

    override fun setTimestamp(timestamp: Long) {
        endTime = timestamp
    }

    /**
     * Returns the boxed -1 default, not null, when no id has been set.
     */
    override fun getRequestId(): Long? = startTime

    override fun getRequestType(): Int = requestType

    override fun getProgress(): Int = attempts

    override fun setProgress(progress: Int) {
        attempts = progress
    }

    override fun getPath(): String? = token

    override fun setPath(path: String?) {
        token = path
    }

    override fun getRetryCount(): Int? = retryCount

    var sessionRequest: ResponseDispatcher
        get() = mProcessor
        set(processor) {
            mProcessor = processor
        }

    val sessionRequestLevel: Priority
        get() = priority

    val sessionRequestType: String?
        get() = contentType

    var sessionRequestCall: CallbackRegistry?
        get() = state
        set(state) {
            this.state = state
        }

    var sessionRequestStartedAt: Long
        get() = endTime
        set(timestamp) {
            this.endTime = timestamp
        }

    var sessionRequestId: Long?
        get() = startTime
        set(requestId) {
            // A null id fails at this !! with NullPointerException before setRequestId is reached.
            setRequestId(requestId!!)
        }

    val sessionType: Int?
        get() = requestType

    var sessionRequestDownloadedBytes: Int
        get() = attempts
        set(progress) {
            this.attempts = progress
        }

    fun getSessionRequestTag(): String? {
        return token
    }

    fun setSessionRequestTag(token: String) {
        this.token = token
    }

    /**
     * Returns path; GenericRestRequest overrides this to use its sub URL whenever this returns
     * null.
     */
    override fun getTag(): String? {
        return path
    }

    /**
     * Protected, so only subclasses choose the request type code, as GenericRestRequest does with
     * its RequestType.
     */
    protected fun setSessionType(requestType: Int) {
        this.requestType = requestType
    }

    open fun getBaseUrl(): String? {
        return baseUrl
    }

    open fun getRequestId2(): String? {
        return requestId
    }

    open fun setStreamed(streamed: Boolean) {
        isStreamed = streamed
    }

    open fun isStreamed(): Boolean {
        return isStreamed
    }

    override fun setRequestId(requestId: Long?) {
        // A null id is rejected with NullPointerException, so callers must pass a real id.
        startTime = requestId!!
    }

    open fun setCacheable(cacheable: Boolean) {
        isCacheable = cacheable
    }

    open fun setPersistent(persistent: Boolean) {
        isPersistent = persistent
    }

    open fun setIgnoreCache(ignoreCache: Boolean) {
        this.ignoreCache = ignoreCache
    }

    open fun setMultipart(multipart: Boolean) {
        isMultipart = multipart
    }

    open fun setHeaders(headers: Map<String?, Any?>?) {
        this.headers = headers
    }

    open fun setDebug(debug: Boolean) {
        isDebug = debug
    }

    open fun setLogEnabled(logEnabled: Boolean) {
        isLogEnabled = logEnabled
    }

    open fun setCompressed(compressed: Boolean) {
        isCompressed = compressed
    }

    open fun isRetryEnabled(): Boolean {
        return isRetryEnabled
    }

    open fun setRetryEnabled(retryEnabled: Boolean) {
        isRetryEnabled = retryEnabled
    }

    open fun setCacheEnabled(cacheEnabled: Boolean) {
        isCacheEnabled = cacheEnabled
    }

    open fun setTimeoutEnabled(timeout: Boolean) {
        isTimeoutEnabled = timeout
    }

    open fun setReportProgress(reportProgress: Boolean) {
        isReportProgress = reportProgress
    }

    open fun setFailurePolicy(mFailurePolicy: RetryPolicy) {
        this.failurePolicy = mFailurePolicy
    }

    open fun setPriority(priorityLevel: Priority) {
        this.priority = priorityLevel
    }

    /**
     * Takes only non-null values; getName returns this value only while token is null.
     */
    open fun setAuthToken(authToken: String) {
        this.authToken = authToken
    }

    open fun setMailboxPollTime(mailboxPollTime: Int) {
        this.mailboxPollTime = mailboxPollTime
        properties.putLong("mailbox_poll_time", mailboxPollTime.toLong())
    }

    /**
     * Replaces the -1 default that getRetryCount otherwise returns.
     */
    open fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    open fun setTimeout(timeout: Long) {
        this.timeout = timeout
    }

    open fun setUserAgent(userAgent: String?) {
        this.userAgent = userAgent
    }

    open fun setMode(mode: KillSwitchMeta?) {
        this.mode = mode
    }

    open fun setRetryOnFailure(retryOnFailure: Boolean) {
        isRetryOnFailure = retryOnFailure
    }

}
