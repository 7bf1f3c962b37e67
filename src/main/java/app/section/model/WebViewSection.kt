/*
 * Gson model of a web view action: URL, method, payload string, headers map, and an optional
 * submitLoader item.
 */
package app.section.model

import app.profile2.ActionBase
import com.valdano.base.section.model.AbstractSectionItem
import com.google.gson.annotations.SerializedName

class WebViewSection : ActionBase() {
    @SerializedName(value = "url")
    private val url: String? = null

    @SerializedName(value = "method")
    private val method: String? = null

    @SerializedName(value = "payload")
    private val payload: String? = null

    /**
     * Maps header names to values; null when the key is absent.
     */
    @SerializedName(value = "headers")
    private val headers: Map<String, String>? = null

    @SerializedName("submitLoader")
    private val submitLoader: AbstractSectionItem? = null
}
