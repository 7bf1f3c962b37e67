package calltoaction

import com.google.gson.annotations.SerializedName as c_2

/**
 * Immutable pair of a label and its deeplink, exposed only through getters.
 */
class CallToActionItem(
    @c_2("text") private val text: String,
    @c_2("deeplink") private val deeplink: String
) {

    fun getDeeplink(): String {
        return deeplink
    }

    fun getText(): String {
        return text
    }
}
