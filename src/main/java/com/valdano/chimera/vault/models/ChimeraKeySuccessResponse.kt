package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

/**
 * Unlike ChimeraKeyResponse, there is no state field and response is non-null.
 */
data class ChimeraKeySuccessResponse(
    @JsonField("key")
    var key: String,
    @JsonField("response")
    var response: String
) : Serializable
