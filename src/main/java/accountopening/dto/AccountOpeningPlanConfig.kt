/*
 * Gson-mapped plan configuration pairing display data with its plan id.
 */
package accountopening.dto

import com.google.gson.annotations.SerializedName

data class AccountOpeningPlanConfig(@SerializedName("data") val data: AccountOpeningPlanData, @SerializedName("planId") val planId: String)
