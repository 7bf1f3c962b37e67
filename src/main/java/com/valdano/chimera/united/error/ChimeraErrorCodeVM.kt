package com.valdano.chimera.united.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * title and subTitle are non-null; either CTA may be absent.
 */
data class ChimeraErrorCodeVM(
    @c_2("title") val title: String,
    @c_2("subTitle") val subTitle: String,
    @c_2("primary_cta") val primaryCta: String?,
    @c_2("secondary_cta") val secondaryCta: String?)
