package com.valdano.appandroid.bullhorn.datasource.network.model.system

import pd.c_2

/**
 * Model that contains the details of system update messages
 *
 */
abstract class SystemUpdateMessage(
        @c_2("type")
        val type: String
)
