package accountopening.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * The tag reads "referenceId" although the property is transactionId; plans may be null.
 */
data class AccountOpeningStepDto(@c_2("referenceId") var transactionId: String?, @c_2("plans") var plans: ArrayList<PlanDto>?) : StepDto()
