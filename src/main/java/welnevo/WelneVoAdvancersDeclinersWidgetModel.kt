package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each count defaults to null, so a missing count is not zero.
 */
data class WelneVoAdvancersDeclinersWidgetModel(
    @c_2("advancers")
    val advancers: Int? = null,
    @c_2("decliners")
    val decliners: Int? = null,
    @c_2("neutral")
    val neutral: Int? = null
)
