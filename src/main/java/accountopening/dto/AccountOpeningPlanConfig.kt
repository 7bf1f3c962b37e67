package accountopening.dto

import pd.c_2

/**
 * Pairs a required plan id with its required display data.
 */
data class AccountOpeningPlanConfig(@c_2("data") val data: AccountOpeningPlanData, @c_2("planId") val planId: String)
