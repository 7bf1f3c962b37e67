/*
 * Gson-deserialized order preview: a description and separate image paths for its enabled and
 * disabled states.
 */
package veldevia.orders.review

import com.google.gson.annotations.SerializedName

data class ShowOrderPreviewData(
    @SerializedName("description")
    val description: String,
    @SerializedName("enabledPreviewImagePath")
    val enabledPreviewImagePath: String,
    @SerializedName("disabledPreviewImagePath")
    val disabledPreviewImagePath: String
)
