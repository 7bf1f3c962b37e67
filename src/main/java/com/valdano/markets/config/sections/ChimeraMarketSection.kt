/*
 * Gson-mapped market section entry; an absent show field reads as false.
 */
package com.valdano.markets.config.sections

import com.google.gson.annotations.SerializedName

class ChimeraMarketSection(
    @SerializedName("key") val key: String,
    @SerializedName("title") val title: String,
    @SerializedName("show") val show: Boolean = false
)
