/*
 * Serializable, Gson-mapped split of key outcomes: successes as ChimeraKeySuccessResponse pairs,
 * failures only as plain strings with no response.
 */
package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChimeraUseCaseSuccessResponse(
    @SerializedName("chimeraKeySuccessResponse")
    var chimeraKeySuccessResponse: ArrayList<ChimeraKeySuccessResponse>,
    @SerializedName("chimeraKeyFailureResponse")
    var chimeraKeyFailureResponse: ArrayList<String>
) : Serializable
