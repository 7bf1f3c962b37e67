/*
 * A single requested element type, serialized as elementType.
 */
package welnevo.model

import com.google.gson.annotations.SerializedName
import welnevo.WelneVoSection

data class WelneVoElementRequestItem(
    @SerializedName("elementType")
    val elementType: String
) {
    companion object {
        /**
         * Copies the section's value string into elementType.
         */
        fun fromType(type: WelneVoSection) = WelneVoElementRequestItem(type.value)
    }
}
