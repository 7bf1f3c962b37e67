package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * name is the only field, and it is nullable, so callers must allow a missing name.
 */
data class CompanyDetails(
    @c_2("name")
    val name: String?
)
