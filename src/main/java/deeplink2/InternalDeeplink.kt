/*
 * INTERNAL deeplink payload that serializes a single uri.
 */
package deeplink2

import deeplink.DeeplinkType
import com.google.gson.annotations.SerializedName

class InternalDeeplink(uri: String) : DeeplinkData(DeeplinkType.INTERNAL) {
    @SerializedName("uri")
    val uri = uri
}
