/*
 * Carries evaluation outcomes as three Gson-mapped lists: responses received, requests that
 * failed, and requests still pending; each list is a mutable ArrayList declared non-null.
 */
package com.valdano.chimera.vault.models

import kn.evaluate.KnEvaluateResponse
import app.selteto.KnEvaluateRequest
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChimeraDownloaderResponse(
    @SerializedName("listKnEvaluateResponse")
    val listKnEvaluateResponse: ArrayList<KnEvaluateResponse>,
    @SerializedName("listKnFailedRequest")
    val listKnFailedRequest: ArrayList<KnEvaluateRequest>,
    @SerializedName("listKnPendingRequest")
    val listKnPendingRequest: ArrayList<KnEvaluateRequest>
) : Serializable
