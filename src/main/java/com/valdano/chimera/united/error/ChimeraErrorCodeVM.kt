/*
 * Error display text that Gson fills from the JSON keys title, subTitle, primary_cta and
 * secondary_cta; either call-to-action may be null.
 */
package com.valdano.chimera.united.error

import com.google.gson.annotations.SerializedName

data class ChimeraErrorCodeVM(
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String,
    @SerializedName("primary_cta") val primaryCta: String?,
    @SerializedName("secondary_cta") val secondaryCta: String?)
