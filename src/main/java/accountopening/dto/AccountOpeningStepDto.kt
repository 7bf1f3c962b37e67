/*
 * Gson-mapped step whose JSON "referenceId" fills transactionId, plus optional plans.
 */
package accountopening.dto

import com.google.gson.annotations.SerializedName

data class AccountOpeningStepDto(@SerializedName("referenceId") var transactionId: String?, @SerializedName("plans") var plans: ArrayList<PlanDto>?) : StepDto()
