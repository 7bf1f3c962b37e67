/*
 * Gson model that pairs an optional sync time with optional sync pointers keyed by string; both
 * fields are nullable and can be reassigned.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer

import com.google.gson.annotations.SerializedName
import java.util.HashMap

class PagePointer (
        @SerializedName("syncDate")
        var syncDate: Long?,
        @SerializedName("pointers")
        var pointers: HashMap<String, SyncPointer>?
)
