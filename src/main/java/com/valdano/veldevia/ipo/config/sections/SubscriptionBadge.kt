/*
 * Gson model of a subscription badge's text, color and icon flag.
 */
package com.valdano.veldevia.ipo.config.sections

import com.google.gson.annotations.SerializedName

class SubscriptionBadge(
    @field:SerializedName("text") val text: String,
    @field:SerializedName("color") val color: String,
    @field:SerializedName("showIcon") val showIcon: Boolean,
)
