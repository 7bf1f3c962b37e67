package banner.model

import banner.types.ContentKind
import com.google.gson.annotations.SerializedName
import deeplink2.DeeplinkData

/**
 * A banner that opens its deeplink when tapped.
 */
class GenericBanner(
    @SerializedName("deeplinkData") val deeplinkData: DeeplinkData? = null,
) : Banner(ContentKind.GENERIC.label)
