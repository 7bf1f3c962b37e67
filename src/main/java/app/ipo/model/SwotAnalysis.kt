/*
 * Gson model grouping optional lists of risks and strengths.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

/**
 * Either list may be absent from the JSON.
 */
data class SwotAnalysis(
    @SerializedName("risks")
    val risks: List<Risk>?,
    @SerializedName("strengths")
    val strengths: List<Strength>?
)
