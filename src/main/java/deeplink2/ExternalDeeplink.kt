/*
 * Deeplink to an Android URI that carries an optional nested deeplink, serialized as
 * fallbackDeeplink.
 */
package deeplink2

import deeplink.DeeplinkType
import com.google.gson.annotations.SerializedName

class ExternalDeeplink(uri: String, fallbackDeeplinkData: DeeplinkData?) :
    DeeplinkData(DeeplinkType.EXTERNAL) {
    @SerializedName("androidUri")
    val androidUri = uri

    /**
     * Null when no fallback is given.
     */
    @SerializedName("fallbackDeeplink")
    val fallbackDeeplink = fallbackDeeplinkData
}
