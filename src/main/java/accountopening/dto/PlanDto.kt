package accountopening.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Not a data class, so two plans compare by identity; preferred may be null.
 */
class PlanDto(@c_2("planId")  var planId: String, @c_2("amount") val amount: Long,  @c_2("preferred") val preferred: Boolean?)
