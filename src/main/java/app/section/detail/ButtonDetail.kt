/*
 * Gson-mapped button text and style; both fields default to null when absent from JSON.
 */
package app.section.detail

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ButtonDetail(
    @SerializedName("buttonText")
    val buttonText: String? = null,
    @SerializedName("buttonStyle")
    val buttonStyle: ButtonStyle? = null
) : Serializable
