/*
 * Gson model of a section's image, title, color and subscription badge. The annotations put each
 * JSON name on the backing field that Gson fills.
 */
package com.valdano.veldevia.ipo.config.sections

import com.google.gson.annotations.SerializedName

class IpoSectionConfig(
    @field:SerializedName("key") private val key: String? = null,
    @field:SerializedName("imageId") val imageId: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("color") private val color: String,
    @field:SerializedName("subscription") val subscription: SubscriptionBadge,
)
