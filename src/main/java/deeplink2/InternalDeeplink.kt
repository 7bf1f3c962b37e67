package deeplink2

import deeplink.DeeplinkType
import com.google.gson.annotations.SerializedName as c_2

/**
 * The type is fixed to INTERNAL, and the URI is kept unparsed.
 */
class InternalDeeplink(uri: String) : DeeplinkData(DeeplinkType.INTERNAL) {
    @c_2("uri")
    val uri = uri
}
