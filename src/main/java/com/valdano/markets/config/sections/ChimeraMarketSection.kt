package com.valdano.markets.config.sections

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each property is read from the JSON field named in its annotation.
 */
class ChimeraMarketSection(
    @c_2("key") val key: String,
    @c_2("title") val title: String,
    @c_2("show") val show: Boolean = false
)
