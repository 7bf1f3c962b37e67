package calltoaction

import com.google.gson.annotations.SerializedName as c_2

/**
 * callToAction is nullable, so callers must handle null as well as an empty list.
 */
class CallToActionBlock(
    @c_2("deeplink") private val deeplink: String,
    @c_2("callToAction") private val callToAction: List<CallToActionItem>?
) {

    fun getCallToAction(): List<CallToActionItem>? {
        return callToAction
    }

    fun getDeeplink(): String {
        return deeplink
    }
}
