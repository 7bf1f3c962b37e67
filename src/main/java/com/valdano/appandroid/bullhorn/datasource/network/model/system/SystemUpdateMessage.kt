package com.valdano.appandroid.bullhorn.datasource.network.model.system

import com.google.gson.annotations.SerializedName as c_2

/**
 * Model that contains the details of system update messages
 *
 */
abstract class SystemUpdateMessage(
        @c_2("type")
        val type: String
)
