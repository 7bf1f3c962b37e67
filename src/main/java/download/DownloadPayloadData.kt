/*
 * Gson model for a download's url and the type used as its folder path.
 */
package download

import com.google.gson.annotations.SerializedName

data class DownloadPayloadData(
    @SerializedName("url")
    val url: String,
    @SerializedName("type")
    val type: String,
)
