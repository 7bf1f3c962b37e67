/*
 * Describes one HTTP call as a mutable set of settings: URL parts, parameter maps, body, method,
 * and flags for mailbox, encryption, compression and retry. The request can travel as Gson JSON,
 * Java serialization or an Android Parcel. The Parcel carries only the scalar fields and
 * killSwitchMeta, which writeToParcel and the Parcel constructor handle in one fixed order.
 * buildUrl picks a base, joins subUrl and fills {name} placeholders from pathParams. The
 * RequestValidator companion checks the maps for null entries and checks the method against the
 * body media type.
 */
package network.request

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.network7.HostConfig
import com.google.gson.annotations.SerializedName
import request.RequestOptions
import java.io.Serializable

class NetworkRequest : Parcelable, Serializable {
    /**
     * When set, fullUrl returns it unchanged and ignores baseUrl and subUrl. It is not written to
     * the Parcel.
     */
    @SerializedName("url")
    private var url: String? = null

    /**
     * When the field is null, the getter returns a new empty map each time without storing it.
     * Callers never see null, but entries added to that returned map are not kept.
     */
    @SerializedName("formParams")
    var formParams: HashMap<String?, String?>? = null
        get() = field ?: HashMap()
        private set

    @SerializedName("multipartFormData")
    var multipartFormData: HashMap<String?, String>? = null
        private set

    @SerializedName("connect-timeout")
    var connectTimeout: Int? = null
        private set

    @SerializedName("read-timeout")
    var readTimeout: Int? = null
        private set

    @SerializedName("write-timeout")
    var writeTimeout: Int? = null
        private set

    @SerializedName("fileUri")
    var fileUri: Uri? = null
        private set

    /**
     * The initializer assigns the backing field directly. Only later assignments, including the
     * one in the Parcel constructor, pass through the setter below.
     */
    @SerializedName("baseUrl")
    var baseUrl: String = HostConfig.getBaseUrl()
        // A base URL a caller names outright goes through the host setting, as HostConfig's does.
        set(value) { field = app.network7.HostSettings.resolve(value) ?: value }

    @SerializedName("headers")
    var headers: HashMap<String, String?> = HashMap()
        private set

    @SerializedName("queryParams")
    var queryParams: HashMap<String?, String?> = HashMap()

    var options: RequestOptions = RequestOptions()
        private set

    @SerializedName("pathParams")
    var pathParams: HashMap<String?, String?> = HashMap()
        private set

    @SerializedName("retry-strategy")
    var retryStrategy: String? = BackoffStrategy.LINEAR_BACKOFF.name

    @SerializedName("isAutoDeleteMailBox")
    var isAutoDeleteMailBox: Boolean = true
        private set

    @SerializedName("mailboxPollTimeout")
    var mailboxPollTimeout: Int = 90000
        private set

    @SerializedName("collectiveRequestType")
    var collectiveRequestType = -1
        private set

    /**
     * For POST, PUT and PATCH, isRequestValid accepts only the exact strings application/json or
     * multipart/form-data here. A value with parameters, such as one carrying a charset, fails.
     */
    @SerializedName("singleBodyMediaType")
    var singleBodyMediaType: String? = "application/json"
        private set

    /**
     * Kept as a string and mapped back through HttpMethod.from in isRequestValid. Only GET, HEAD,
     * DELETE, POST, PUT and PATCH can pass validation.
     */
    @SerializedName("httpMethod")
    var httpMethod: String? = HttpMethod.GET.value

    @SerializedName("isTokenRequired")
    var isTokenRequired: Boolean = true

    @SerializedName("is_multipart")
    var isMultipart: Boolean = false
        private set

    @SerializedName("filepath")
    var filePath: String? = null
        private set

    @SerializedName("subUrl")
    var subUrl: String? = null

    @SerializedName("bodyJSON")
    var bodyJson: String? = null

    @SerializedName("extraInfo")
    private var extraInfo: String? = null

    @SerializedName("priority")
    var priority = 0

    @SerializedName("content-type")
    private var contentType: String? = null

    @SerializedName("customPlaceholderAuthToken")
    var customPlaceholderAuthToken: String? = null
        private set

    @SerializedName("isEncryptionRequired")
    var isEncryptionRequired: Boolean = false

    @SerializedName("role")
    private var role: String? = null

    @SerializedName("retryPolicy")
    var retryPolicy: String? = null
        private set

    @SerializedName("isMailBoxRequest")
    var isMailBoxRequest: Boolean = false
        private set

    @SerializedName("isPollMailBoxApi")
    var isPollMailBoxApi: Boolean = false
        private set

    @SerializedName("isGroupMailBoxRequest")
    var isGroupMailBoxRequest: Boolean = false
        private set

    @SerializedName("shouldDisableChecksum")
    var shouldDisableChecksum: Boolean = false
        private set

    @SerializedName("retry-count")
    var retryCount: Int = 0

    @SerializedName("shouldEnableResponseEncryption")
    var shouldEnableResponseEncryption: Boolean = false

    @SerializedName("killSwitchMeta")
    var killSwitchMeta: KillSwitchMeta? = null
        private set

    @SerializedName("isExternalRequest")
    var isExternalRequest: Boolean = false
        private set

    @SerializedName("shouldEnableRequestCompression")
    var shouldEnableRequestCompression: Boolean = false

    @SerializedName("isPhonePeMultipartRequest")
    var isInternalMultipartRequest: Boolean = false
        private set

    @SerializedName("callStartTime")
    var callStartTime: Long = 0
        private set

    @SerializedName("callSubmittedTime")
    var callSubmittedTime: Long = 0
        private set

    constructor()

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel carries no
     * names. Adding, removing or reordering a field on one side shifts every later read. url, the
     * maps, the timeouts, fileUri and options are not in the Parcel, so they come back with their
     * defaults.
     */
    constructor(`in`: Parcel) : this() {
        // Booleans travel as one byte, 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        isMultipart = `in`.readByte().toInt() != 0
        filePath = `in`.readString()
        // The ?: fallback covers a null string. The assignment runs through the baseUrl setter, so
        // the value read is passed to HostSettings.resolve again.
        baseUrl = `in`.readString() ?: HostConfig.getBaseUrl()
        subUrl = `in`.readString()
        httpMethod = `in`.readString()
        singleBodyMediaType = `in`.readString()
        bodyJson = `in`.readString()
        extraInfo = `in`.readString()
        priority = `in`.readInt()
        contentType = `in`.readString()
        isTokenRequired = `in`.readByte().toInt() != 0
        customPlaceholderAuthToken = `in`.readString()
        isEncryptionRequired = `in`.readByte().toInt() != 0
        role = `in`.readString()
        retryPolicy = `in`.readString()
        isMailBoxRequest = `in`.readByte().toInt() != 0
        isPollMailBoxApi = `in`.readByte().toInt() != 0
        isGroupMailBoxRequest = `in`.readByte().toInt() != 0
        isAutoDeleteMailBox = `in`.readByte().toInt() != 0
        collectiveRequestType = `in`.readInt()
        shouldDisableChecksum = `in`.readByte().toInt() != 0
        retryCount = `in`.readInt()
        retryStrategy = `in`.readString()
        mailboxPollTimeout = `in`.readInt()
        shouldEnableResponseEncryption = `in`.readByte().toInt() != 0
        // Gives null when a null killSwitchMeta was written. The class loader is passed so that
        // KillSwitchMeta's CREATOR can be found.
        killSwitchMeta = `in`.readParcelable(KillSwitchMeta::class.java.classLoader)
        isExternalRequest = `in`.readByte().toInt() != 0
        shouldEnableRequestCompression = `in`.readByte().toInt() != 0
        isInternalMultipartRequest = `in`.readByte().toInt() != 0
        callStartTime = `in`.readLong()
        callSubmittedTime = `in`.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (isMultipart) 1 else 0).toByte())
        dest.writeString(filePath)
        dest.writeString(baseUrl)
        dest.writeString(subUrl)
        dest.writeString(httpMethod)
        dest.writeString(singleBodyMediaType)
        dest.writeString(bodyJson)
        dest.writeString(extraInfo)
        dest.writeInt(priority)
        dest.writeString(contentType)
        dest.writeByte((if (isTokenRequired) 1 else 0).toByte())
        dest.writeString(customPlaceholderAuthToken)
        dest.writeByte((if (isEncryptionRequired) 1 else 0).toByte())
        dest.writeString(role)
        dest.writeString(retryPolicy)
        dest.writeByte((if (isMailBoxRequest) 1 else 0).toByte())
        dest.writeByte((if (isPollMailBoxApi) 1 else 0).toByte())
        dest.writeByte((if (isGroupMailBoxRequest) 1 else 0).toByte())
        dest.writeByte((if (isAutoDeleteMailBox) 1 else 0).toByte())
        dest.writeInt(collectiveRequestType)
        dest.writeByte((if (shouldDisableChecksum) 1 else 0).toByte())
        dest.writeInt(retryCount)
        dest.writeString(retryStrategy)
        dest.writeInt(mailboxPollTimeout)
        dest.writeByte((if (shouldEnableResponseEncryption) 1 else 0).toByte())
        dest.writeParcelable(killSwitchMeta, flags)
        dest.writeByte((if (isExternalRequest) 1 else 0).toByte())
        dest.writeByte((if (shouldEnableRequestCompression) 1 else 0).toByte())
        dest.writeByte((if (isInternalMultipartRequest) 1 else 0).toByte())
        dest.writeLong(callStartTime)
        dest.writeLong(callSubmittedTime)
    }

    /**
     * url wins when it is set. Otherwise subUrl is appended to baseUrl after one slash: baseUrl B
     * and subUrl v1/{id} give B/v1/{id}, with placeholders still unfilled.
     */
    val fullUrl: String? get() {
        if (url != null) {
            return url
        }

        if (subUrl != null) {
            return baseUrl + "/" + subUrl
        } else {
            return baseUrl
        }
    }

    /**
     * Because the formParams getter never yields null, this is true only when at least one entry
     * is stored.
     */
    val hasFormParams: Boolean
        get() = !formParams.isNullOrEmpty()

    fun isRequestCompressionEnabled(): Boolean {
        return shouldEnableRequestCompression
    }

    fun isResponseEncryptionEnabled(): Boolean {
        return shouldEnableResponseEncryption
    }

    /**
     * The argument is only a fallback, because a non-empty stored baseUrl replaces it. Example:
     * with url null, stored baseUrl empty and subUrl v1, fullUrl is /v1 but is skipped, so
     * argument A gives A/v1. With stored baseUrl B the result is B/v1, whatever the argument.
     */
    fun buildUrl(baseUrl: String?): String {
        var localBaseUrl = baseUrl
        if (!TextUtils.isEmpty(this.baseUrl)) localBaseUrl = this.baseUrl

        // getFullUrl is preferred when it is non-empty and not built on an empty baseUrl;
        // otherwise localBaseUrl is used, joined with subUrl when one is set.
        val dirtyUrl: String? =
            if (fullUrl != null && !TextUtils.isEmpty(
                    fullUrl
                ) && (url != null || !TextUtils.isEmpty(this.baseUrl))
            ) fullUrl
            else if (subUrl != null) localBaseUrl + "/" + subUrl
            else localBaseUrl.orEmpty()
        // dirtyUrl is non-null on every branch, and the substitution returns a non-null url
        // unchanged or filled, so the !! holds. Every pathParams value must be non-null, which
        // isRequestValid checks.
        return substitutePlaceholders(dirtyUrl, pathParams)!!
    }


    companion object RequestValidator {

        /**
         * Checks run in order and stop at the first failure: any null key or value in the four
         * maps fails, and then the method decides. Example: POST with multipart/form-data and
         * clean maps returns true, while the same request with text/plain returns false, and a GET
         * passes whatever its media type.
         */
        fun isRequestValid(request: NetworkRequest): Boolean {
            // ================= key-value map validation =================
            if (!hasNoNullEntries(request.pathParams)) return false
            if (!hasNoNullEntries(request.queryParams)) return false
            if (!hasNoNullEntries(request.multipartFormData)) return false
            if (!hasNoNullEntries(request.formParams)) return false

            val http: HttpMethod = HttpMethod.from(request.httpMethod)
            return when (http) {
                HttpMethod.GET,
                HttpMethod.HEAD,
                HttpMethod.DELETE -> allowsBody()

                HttpMethod.POST,
                HttpMethod.PUT,
                HttpMethod.PATCH -> {
                    // a media type is required and must be JSON or multipart
                    val b = request.singleBodyMediaType
                    !b.isNullOrEmpty() && isJsonOrMultipart(b)
                }

                else -> false
            }
        }

        // ==================== private helpers ====================
        private fun hasNoNullEntries(map: Map<*, *>?): Boolean {
            // A null map counts as valid. Only a stored null key or value fails it.
            if (map == null) return true
            for ((key, value) in map) if (key == null || value == null) return false
            return true
        }

        /**
         * Matches exactly and is case-sensitive, so APPLICATION/JSON fails.
         */
        private fun isJsonOrMultipart(mediaType: String?): Boolean =
            mediaType in listOf("application/json", "multipart/form-data")

        /**
         * Always true, so the GET, HEAD and DELETE branch never rejects a request.
         */
        private fun allowsBody(): Boolean {
            return true
        }

        // Replaces each {name} in the url with its value from params
        private fun substitutePlaceholders(
            url: String?, params: Map<String?, String?>?
        ): String? {
            if (url == null || TextUtils.isEmpty(url)) return url
            if (params == null) return url
            var result: String = url
            // Each replace swaps every occurrence, key by key in map iteration order. A null key
            // matches the literal {null}, and a null value throws from v!!.
            for ((k, v) in params) result = result.replace("{$k}", v!!, ignoreCase = false)
            return result
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NetworkRequest?> = object : Parcelable.Creator<NetworkRequest?> {
            override fun createFromParcel(`in`: Parcel): NetworkRequest {
                return NetworkRequest(`in`)
            }

            override fun newArray(size: Int): Array<NetworkRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
