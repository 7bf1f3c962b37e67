package accountopening.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields start null and stay mutable, shared by every step subclass.
 */
sealed class StepDto {
    @c_2("step")
    var step: String? = null

    @c_2("state")
    var state: String? = null

}
