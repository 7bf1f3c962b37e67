/*
 * Java-serializable Gson base carrying the "type" string.
 */
package ui.popup.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

abstract class TypedItem : Serializable {
    @SerializedName("type")
    val type: String? = null
}
