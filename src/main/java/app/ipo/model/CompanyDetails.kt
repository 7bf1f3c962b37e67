/*
 * Gson-mapped company record whose only field, name, may be null.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class CompanyDetails(
    @SerializedName("name")
    val name: String?
)
