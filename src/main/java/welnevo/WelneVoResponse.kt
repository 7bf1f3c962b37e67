package welnevo

import com.google.gson.annotations.SerializedName

/**
 * One section of a scrip's details; [elementType] holds the section's WelneVoSection value and
 * picks the subclass the section is read into.
 */
abstract class WelneVoResponse {
    @SerializedName("elementType")
    var elementType: String? = null
        private set
}
