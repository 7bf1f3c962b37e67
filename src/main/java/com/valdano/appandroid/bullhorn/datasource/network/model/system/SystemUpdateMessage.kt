package com.valdano.appandroid.bullhorn.datasource.network.model.system

import com.google.gson.annotations.SerializedName

/**
 * Model that contains the details of system update messages
 *
 */
abstract class SystemUpdateMessage(
        @SerializedName("type")
        val type: String
)
