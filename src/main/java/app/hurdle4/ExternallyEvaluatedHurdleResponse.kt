package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

data class ExternallyEvaluatedHurdleResponse(
    @Transient override var orchestrator: String,
    @c_2("hurdleType") override val hurdleType: String,
    @c_2("key") override val key: String,
    @c_2("async") override val async: Async?,
    @c_2("hurdleValidationResp") val validationResp: ValidationResponse?,
    @c_2("meta") val meta: HurdleMeta,
    @Transient var isNavigatable: Boolean
) : RecordBase() {
    fun getState(): Async? { return async }

    fun getTitle() = hurdleType

    fun getSubtitle() = key

    /**
     * Stores into orchestrator, so getTitle still returns hurdleType afterwards.
     */
    fun setTitle(value: String) {
        orchestrator = value
    }
}
