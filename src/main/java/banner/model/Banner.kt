package banner.model

import banner.types.ContentKind
import com.google.gson.annotations.SerializedName

/**
 * One banner of a slot; bannerType tells which subclass it is.
 */
abstract class Banner(
    @SerializedName("bannerType") private val bannerTypeName: String? = null,
) {
    @SerializedName("id")
    val id: String = ""

    @SerializedName("title")
    val title: String = ""

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("imageUrl")
    val imageUrl: String? = null

    val bannerType: ContentKind get() = ContentKind.fromLabel(bannerTypeName)
}
