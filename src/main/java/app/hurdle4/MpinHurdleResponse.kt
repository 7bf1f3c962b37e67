/*
 * Hurdle record whose orchestrator defaults to empty, exposing hurdleType, key and async as its
 * title, subtitle and state.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

data class MpinHurdleResponse(
    override var orchestrator: String = "",
    @SerializedName("hurdleType") override val hurdleType: String,
    @SerializedName("key") override val key: String,
    @SerializedName("async") override val async: Async?,
    var isNavigatable: Boolean
) : RecordBase() {
    fun getState(): Async? {
        return async
    }

    fun getTitle(): String {
        return hurdleType
    }

    fun getSubtitle(): String {
        return key
    }

    /**
     * Writes orchestrator; getTitle reads the immutable hurdleType, so the title stays the same.
     */
    fun setTitle(value: String) {
        orchestrator = value
    }
}
