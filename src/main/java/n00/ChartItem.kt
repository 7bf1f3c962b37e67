package n00

import androidx.annotation.DrawableRes

/**
 * One row of the chart preferences list: the chart provider's id, its title, its icon (none when
 * the provider has no drawable) and the path of its preview image.
 */
class ChartItem(
    private val id: String,
    val title: String,
    @DrawableRes val iconId: Int?,
    val previewImage: String?,
) {
    fun id(): String = id
}
