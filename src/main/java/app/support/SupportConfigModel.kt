/*
 * Holds the support URLs that Gson maps from the JSON keys faqUrl and csBotUrl. Equality and
 * hashing compare both fields by value.
 */
package app.support

import com.google.gson.annotations.SerializedName

class SupportConfigModel(
    @SerializedName("faqUrl")
    val faqUrl: String?,
    @SerializedName("csBotUrl")
    val csBotUrl: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportConfigModel) return false

        if (faqUrl != other.faqUrl) return false
        if (csBotUrl != other.csBotUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // A null faqUrl contributes 0, so two models with null FAQ URLs and the same csBotUrl hash
        // alike.
        var result = faqUrl?.hashCode() ?: 0
        result = 31 * result + csBotUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportConfigModel(faqUrl=$faqUrl, csBotUrl=$csBotUrl)"
    }
}
