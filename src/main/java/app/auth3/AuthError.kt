package app.auth3

import app.hurdle4.MetaData
import app.hurdle5.HurdleType
import com.google.gson.annotations.SerializedName as c_2

open class AuthError(name : HurdleType) : MetaData(name.type) {

    @c_2("errorCode")
    var errorCode: String? = null
        private set

    @c_2("message")
    var message: String? = null
        private set

    @c_2("retryAfterInSeconds")
    var retryAfterInSeconds: Long? = null
        private set

    @c_2("remainingAttempts")
    var remainingAttempts: Int? = null
        private set

    @c_2("usecase")
    private var usecase: String? = null

}
