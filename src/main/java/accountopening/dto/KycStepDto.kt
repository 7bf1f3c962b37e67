/*
 * Gson-mapped step adding an optional sub-step and context to shared fields.
 */
package accountopening.dto

import com.google.gson.annotations.SerializedName

data class KycStepDto(@SerializedName("subStep") var subStep: String?, @SerializedName("context") val context: Context?) : StepDto()
