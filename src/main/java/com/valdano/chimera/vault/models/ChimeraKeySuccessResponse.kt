package com.valdano.chimera.vault.models

import serialization.JsonField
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
