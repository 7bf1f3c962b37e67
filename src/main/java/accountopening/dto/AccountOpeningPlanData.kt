package accountopening.dto

import pd.c_2

/**
 * Unlike title, imageName is nullable, so callers must handle its absence.
 */
data class AccountOpeningPlanData(@c_2("title") val title: String, @c_2("imageName") val imageName: String?)
