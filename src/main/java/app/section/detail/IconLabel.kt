/*
 * Gson-mapped label: text, an icon URL and a ThemeStyleConfig style, all nullable and defaulting
 * to null.
 */
package app.section.detail

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import theme.ThemeStyleConfig

data class IconLabel(
    @SerializedName("labelText")
    val labelText: String? = null,
    @SerializedName("labelIconUrl")
    val labelIconUrl: String? = null,
    @SerializedName("labelStyle")
    val labelStyle: ThemeStyleConfig? = null
) : Serializable
