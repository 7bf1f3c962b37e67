/*
 * Gson-mapped context; the JSON key "reason" fills reasons, possibly null.
 */
package accountopening.dto

import com.google.gson.annotations.SerializedName

data class Context(@SerializedName("reason") val reasons: List<String>?)
