/*
 * Maps the JSON key visibilityImportance through Gson to a private nullable string.
 */
package app.crm

import com.google.gson.annotations.SerializedName

data class Properties(
    @SerializedName("visibilityImportance")
    private val visibilityImportance: String? = null
)
