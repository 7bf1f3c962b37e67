package accountopening.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike title, imageName is nullable, so callers must handle its absence.
 */
data class AccountOpeningPlanData(@c_2("title") val title: String, @c_2("imageName") val imageName: String?)
