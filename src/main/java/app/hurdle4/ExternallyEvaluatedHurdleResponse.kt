/*
 * Gson-mapped hurdle record carrying the server's validation result and its meta, with its type,
 * key and async state read back as title, subtitle and state.
 */
package app.hurdle4

import com.google.gson.annotations.SerializedName

data class ExternallyEvaluatedHurdleResponse(
    @Transient override var orchestrator: String,
    @SerializedName("hurdleType") override val hurdleType: String,
    @SerializedName("key") override val key: String,
    @SerializedName("async") override val async: Async?,
    @SerializedName("hurdleValidationResp") val validationResp: ValidationResponse?,
    @SerializedName("meta") val meta: HurdleMeta,
    @Transient var isNavigatable: Boolean
) : RecordBase() {
    fun getState(): Async? { return async }

    fun getTitle() = hurdleType

    fun getSubtitle() = key

    /**
     * Writes orchestrator; getTitle reads hurdleType, which is a val, so this call does not change
     * the title.
     */
    fun setTitle(value: String) {
        orchestrator = value
    }
}
