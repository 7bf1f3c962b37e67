package com.valdano.chimera.vault.models

import kn.evaluate.KnEvaluateResponse
import app.selteto.KnEvaluateRequest
import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

/**
 * Failed and pending entries keep the original KnEvaluateRequest rather than a response; all three
 * lists are non-null.
 */
data class ChimeraDownloaderResponse(
    @JsonField("listKnEvaluateResponse")
    val listKnEvaluateResponse: ArrayList<KnEvaluateResponse>,
    @JsonField("listKnFailedRequest")
    val listKnFailedRequest: ArrayList<KnEvaluateRequest>,
    @JsonField("listKnPendingRequest")
    val listKnPendingRequest: ArrayList<KnEvaluateRequest>
) : Serializable
