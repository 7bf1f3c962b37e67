package app.hurdle4

import app.autherror.PpiOtpError
import com.google.gson.annotations.SerializedName

/**
 * Models the reply to an OTP hurdle, with an optional validation result and error metadata. Gson
 * fills the annotated fields by their JSON names. orchestrator and isNavigatable carry no
 * annotation and are not transient, so Gson maps them by their Kotlin field names. getTitle,
 * getSubtitle and state alias hurdleType, key and async for the equality and string methods.
 */
class OtpHurdleResponse(@SerializedName("hurdleType") override val hurdleType: String,
                        @SerializedName("key") override val key: String,
                        @SerializedName("async") override val async: Async?,
                        @SerializedName("chimeraKey") private val chimeraKey: String?,
                        override var orchestrator: String = "",
                        val isNavigatable: Boolean,
                        @SerializedName("hurdleValidationResp") val validationResp: ValidationResponse? = null,
                        @SerializedName("metaData") val metaData: PpiOtpError? = null) : RecordBase() {

    val state: Async?
        get() = async

    fun getTitle(): String {
        return hurdleType
    }

    fun getSubtitle(): String {
        return key
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is OtpHurdleResponse) {
            return false
        }

        // Equality checks title, subtitle, state, chimeraKey, orchestrator and isNavigatable in
        // that order. validationResp and metaData are left out, so two responses that differ only
        // there compare equal and hash alike.
        val that = o as OtpHurdleResponse?

        if (if (getTitle() != that!!.getTitle())
                true
            else
                if (getSubtitle() != that.getSubtitle())
                    true
                else
                    if (state != that.state)
                        true
                    else
                        if (chimeraKey != that.chimeraKey)
                            true
                        else
                            if (orchestrator != that.orchestrator) true else isNavigatable != that!!.isNavigatable) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = getTitle().hashCode()
        result = 31 * result + getSubtitle().hashCode()
        // A null state hashes to 0 through Kotlin's nullable hashCode, matching the explicit ?: 0
        // used for chimeraKey.
        result = 31 * result + (state.hashCode())
        result = 31 * result + (chimeraKey?.hashCode() ?: 0)
        result = 31 * result + orchestrator.hashCode()
        result = 31 * result + if (isNavigatable) 1 else 0
        return result
    }

    override fun toString(): String {
        return "OtpHurdleResponse(" +
                "hurdleType=" + getTitle() +
                ", key=" + getSubtitle() +
                ", async=" + state +
                ", chimeraKey=" + chimeraKey +
                ", orchestrator=" + orchestrator +
                ", isNavigatable=" + isNavigatable +
                ")"
    }
}
