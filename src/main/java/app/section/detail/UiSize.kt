/*
 * Width and height pair read from JSON; both are non-null Ints.
 */
package app.section.detail

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UiSize(
    @SerializedName(value = "width")
    val width: Int,
    @SerializedName(value = "height")
    val height: Int
) : Serializable
