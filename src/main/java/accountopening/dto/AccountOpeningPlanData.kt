/*
 * Gson-mapped plan display data; the image name may be absent.
 */
package accountopening.dto

import com.google.gson.annotations.SerializedName

data class AccountOpeningPlanData(@SerializedName("title") val title: String, @SerializedName("imageName") val imageName: String?)
