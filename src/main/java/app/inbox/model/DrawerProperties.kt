/*
 * Gson-mapped drawer settings; visibilityImportance stays null when absent from the JSON.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

data class DrawerProperties(
    @SerializedName("visibilityImportance")
    val visibilityImportance: String? = null,
)
