package com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer

import com.google.gson.annotations.SerializedName

/**
 * Model that contains pointers for message sync
 *
 */
open abstract class SyncPointer(
        @SerializedName("type")
        val type: String
) {
    /**
     * Each subclass returns its latest field here and its earliest field below.
     */
    abstract fun getLestPointer(): String

    abstract fun getOldestPointer(): String
}
