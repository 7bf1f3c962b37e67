/*
 * Holds the failure details of an authentication hurdle, filled by Gson from JSON fields; each
 * subclass fixes the hurdle type passed to MetaData.
 */
package app.auth3

import app.hurdle4.MetaData
import app.hurdle5.HurdleType
import com.google.gson.annotations.SerializedName

open class AuthError(name : HurdleType) : MetaData(name.type) {

    @SerializedName("errorCode")
    var errorCode: String? = null
        /**
         * The setter is private, so only deserialization or this class fills these fields.
         */
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("retryAfterInSeconds")
    var retryAfterInSeconds: Long? = null
        private set

    @SerializedName("remainingAttempts")
    var remainingAttempts: Int? = null
        private set

    @SerializedName("usecase")
    private var usecase: String? = null

}
