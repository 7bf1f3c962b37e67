package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

/**
 * orchestrator starts empty until setTitle assigns it.
 */
data class MpinHurdleResponse(
    override var orchestrator: String = "",
    @c_2("hurdleType") override val hurdleType: String,
    @c_2("key") override val key: String,
    @c_2("async") override val async: Async?,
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
     * Writes orchestrator, not hurdleType, so getTitle keeps returning hurdleType.
     */
    fun setTitle(value: String) {
        orchestrator = value
    }
}
