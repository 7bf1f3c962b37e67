package app.crm

import com.google.gson.annotations.SerializedName as c_2

/**
 * Private and null by default, so Properties() carries no visibilityImportance.
 */
data class Properties(
    @c_2("visibilityImportance")
    private val visibilityImportance: String? = null
)
