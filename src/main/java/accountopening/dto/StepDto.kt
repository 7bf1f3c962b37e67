/*
 * Sealed base for step payloads; each subtype inherits nullable step and state fields.
 */
package accountopening.dto

import com.google.gson.annotations.SerializedName

sealed class StepDto {
    @SerializedName("step")
    var step: String? = null

    @SerializedName("state")
    var state: String? = null

}
