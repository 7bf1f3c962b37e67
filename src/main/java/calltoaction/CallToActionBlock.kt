/*
 * Gson-mapped holder for a deeplink and a list of CallToActionItem; the list is nullable, so
 * callers must handle it being absent.
 */
package calltoaction

import com.google.gson.annotations.SerializedName

class CallToActionBlock(
    @SerializedName("deeplink") private val deeplink: String,
    @SerializedName("callToAction") private val callToAction: List<CallToActionItem>?
) {

    fun getCallToAction(): List<CallToActionItem>? {
        return callToAction
    }

    fun getDeeplink(): String {
        return deeplink
    }
}
