package app.section.model

import app.profile2.ActionBase
import com.valdano.base.section.model.AbstractSectionItem
import com.google.gson.annotations.SerializedName as c_2

class WebViewSection : ActionBase() {
    @c_2(value = "url")
    private val url: String? = null

    @c_2(value = "method")
    private val method: String? = null

    @c_2(value = "payload")
    private val payload: String? = null

    @c_2(value = "headers")
    private val headers: Map<String, String>? = null

    /**
     * Typed as the base AbstractSectionItem, so any section item kind can act as the loader.
     */
    @c_2("submitLoader")
    private val submitLoader: AbstractSectionItem? = null
}
