package accountopening.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs a required plan id with its required display data.
 */
data class AccountOpeningPlanConfig(@c_2("data") val data: AccountOpeningPlanData, @c_2("planId") val planId: String)
