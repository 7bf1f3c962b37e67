package kn.evaluate

import app.selteto.KnEvaluateRequest
import com.google.gson.annotations.SerializedName

/**
 * The reply of the bulk evaluate call: the keys evaluated now, and the requests the server left
 * for a further call.
 */
data class KnEvaluateBulkResponse(
    @SerializedName("evaluations") val evaluations: ArrayList<KnEvaluateResponse> = arrayListOf(),
    @SerializedName("unevaluated") val unevaluated: ArrayList<KnEvaluateRequest> = arrayListOf(),
)
