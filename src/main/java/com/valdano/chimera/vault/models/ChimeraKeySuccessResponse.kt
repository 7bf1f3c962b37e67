/*
 * Serializable key-and-response pair mapped by Gson; here response is declared non-null.
 */
package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChimeraKeySuccessResponse(
    @SerializedName("key")
    var key: String,
    @SerializedName("response")
    var response: String
) : Serializable
