package pwa.login

import json.SerializedName

/**
 * Serialized names are pinned, so renaming properties keeps the JSON keys.
 */
data class GalteVoRequest(
    @SerializedName("state")
    val state: String,
    @SerializedName("applicationId")
    val applicationId: String
)
