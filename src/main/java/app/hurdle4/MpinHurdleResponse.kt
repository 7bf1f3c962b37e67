package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

/**
 * orchestrator starts empty until setTitle assigns it.
 */
data class MpinHurdleResponse(
    var orchestrator: String = "",
    @c_2("hurdleType") val hurdleType: String,
    @c_2("key") val key: String,
    @c_2("async") val async: Async?,
    var isNavigatable: Boolean
) : RecordBase() {
    override fun getState(): Async? {
        return async
    }

    override fun getTitle(): String {
        return hurdleType
    }

    override fun getSubtitle(): String {
        return key
    }

    /**
     * Writes orchestrator, not hurdleType, so getTitle keeps returning hurdleType.
     */
    override fun setTitle(value: String) {
        orchestrator = value
    }
}
