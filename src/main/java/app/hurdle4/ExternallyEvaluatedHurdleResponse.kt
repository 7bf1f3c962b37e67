package app.hurdle4

import com.google.gson.annotations.SerializedName as c_2

data class ExternallyEvaluatedHurdleResponse(
    @Transient var orchestrator: String,
    @c_2("hurdleType") val hurdleType: String,
    @c_2("key") val key: String,
    @c_2("async") val async: Async?,
    @c_2("hurdleValidationResp") val validationResp: ValidationResponse?,
    @c_2("meta") val meta: HurdleMeta,
    @Transient var isNavigatable: Boolean
) : RecordBase() {
    override fun getState(): Async? { return async }

    override fun getTitle() = hurdleType

    override fun getSubtitle() = key

    /**
     * Stores into orchestrator, so getTitle still returns hurdleType afterwards.
     */
    override fun setTitle(value: String) {
        orchestrator = value
    }
}
