package app.kyc.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this from JSON. A step nests child steps of the same type, so the result forms a
 * tree of any depth.
 */
data class PvStep(
    @SerializedName("title")
    private val title: String?,
    @SerializedName("description")
    private val description: String?,
    @SerializedName("status")
    private val status: String?,
    @SerializedName("priority")
    private val priority: Int?,
    @SerializedName("stateEngineId")
    private val stateEngineId: String?,
    @SerializedName("parentStep")
    private val parentStep: String?,
    @SerializedName("mappedProfileIds")
    private val mappedProfileIds: String?,
    @SerializedName("steps")
    private val steps: List<PvStep>?,
    @SerializedName("id")
    private val id: String?
) {

    fun getTitle(): String? {
        return title
    }

    fun getId(): String? {
        return id
    }

    /**
     * Child steps of this step. Any recursive walk of the tree descends through this list; a leaf
     * whose JSON has no steps key gives an empty list.
     */
    fun getSteps(): List<PvStep> {
        return steps ?: emptyList()
    }

    fun getStatus(): String? {
        return status
    }

    /**
     * Null when the JSON has no priority, so callers ordering steps must decide where those steps
     * go.
     */
    fun getPriority(): Int? {
        return priority
    }

    override fun toString(): String {
        return "PVSteps(title=$title, description=$description, status=$status, priority=$priority, stateEngineId=$stateEngineId, parentStep=$parentStep, mappedProfileIds=$mappedProfileIds, steps=$steps, id=$id)"
    }
}
