/*
 * Gson-mapped style and color strings, filled by reflection into private fields.
 */
package app.section.detail

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ButtonStyle : Serializable {
    @SerializedName("style") private var style: String? = null
    @SerializedName("color") private var color: String? = null
}
