package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

/**
 * Successful keys carry their response, while failures keep only the key string.
 */
data class ChimeraUseCaseSuccessResponse(
    @JsonField("chimeraKeySuccessResponse")
    var chimeraKeySuccessResponse: ArrayList<ChimeraKeySuccessResponse>,
    @JsonField("chimeraKeyFailureResponse")
    var chimeraKeyFailureResponse: ArrayList<String>
) : Serializable
