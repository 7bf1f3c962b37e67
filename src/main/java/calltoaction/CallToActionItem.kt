/*
 * Gson-mapped pair of label text and deeplink, read through getters; CallToActionBlock holds these
 * in its list.
 */
package calltoaction

import com.google.gson.annotations.SerializedName

class CallToActionItem(
    @SerializedName("text") private val text: String,
    @SerializedName("deeplink") private val deeplink: String
) {

    fun getDeeplink(): String {
        return deeplink
    }

    fun getText(): String {
        return text
    }
}
