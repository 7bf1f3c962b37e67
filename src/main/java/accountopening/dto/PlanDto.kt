/*
 * Gson-mapped plan entry with id, Long amount and optional preferred flag.
 */
package accountopening.dto

import com.google.gson.annotations.SerializedName

class PlanDto(@SerializedName("planId")  var planId: String, @SerializedName("amount") val amount: Long,  @SerializedName("preferred") val preferred: Boolean?)
