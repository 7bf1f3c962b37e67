package kn.evaluate

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.vault.models.KnFlatNode

/**
 * The evaluated config of one key ([root]): its tree as flat nodes by node id (the root node under
 * the key itself), with the crisp and version the app sends back to ask only for changes.
 */
data class KnEvaluateResponse(
    @SerializedName("root") val root: String,
    @SerializedName("flatNodes") val flatNodes: HashMap<String, KnFlatNode>?,
    @SerializedName("rootCrisp") val rootCrisp: String?,
    @SerializedName("version") val version: Long?,
)
