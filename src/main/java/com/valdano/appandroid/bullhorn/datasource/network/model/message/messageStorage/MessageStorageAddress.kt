package com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each subclass here fixes type from MessageStorageType and adds its own identifier.
 */
abstract class MessageStorageAddress(@c_2("type") val type: String)
