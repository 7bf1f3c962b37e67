package veldevia.orders.review

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field is annotated with a key equal to its property name.
 */
data class ShowOrderPreviewData(
    @c_2("description")
    val description: String,
    @c_2("enabledPreviewImagePath")
    val enabledPreviewImagePath: String,
    @c_2("disabledPreviewImagePath")
    val disabledPreviewImagePath: String
)
