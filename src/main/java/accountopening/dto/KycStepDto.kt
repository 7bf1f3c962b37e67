package accountopening.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both subStep and context may be null; reasons sit inside context.
 */
data class KycStepDto(@c_2("subStep") var subStep: String?, @c_2("context") val context: Context?) : StepDto()
