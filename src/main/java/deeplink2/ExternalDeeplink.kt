package deeplink2

import deeplink.DeeplinkType
import com.google.gson.annotations.SerializedName as c_2

/**
 * The fallback is any DeeplinkData or null, so fallbacks can chain.
 */
class ExternalDeeplink(uri: String, fallbackDeeplinkData: DeeplinkData?) :
    DeeplinkData(DeeplinkType.EXTERNAL) {
    @c_2("androidUri")
    val androidUri = uri

    @c_2("fallbackDeeplink")
    val fallbackDeeplink = fallbackDeeplinkData
}
