/*
 * Holds three counts, advancers, decliners and neutral; each is nullable and defaults to null.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoAdvancersDeclinersWidgetModel(
    @SerializedName("advancers")
    val advancers: Int? = null,
    @SerializedName("decliners")
    val decliners: Int? = null,
    @SerializedName("neutral")
    val neutral: Int? = null
)
