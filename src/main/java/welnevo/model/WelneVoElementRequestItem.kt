package welnevo.model

import com.google.gson.annotations.SerializedName as c_2
import welnevo.WelneVoSection

data class WelneVoElementRequestItem(
    @c_2("elementType")
    val elementType: String
) {
    companion object {
        /**
         * The element type string is the section's value field.
         */
        fun fromType(type: WelneVoSection) = WelneVoElementRequestItem(type.value)
    }
}
