package com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer

import com.google.gson.annotations.SerializedName as c_2
import java.util.HashMap

/**
 * Both fields are nullable and reassignable, so readers must null-check each one before use.
 */
class PagePointer (
        @c_2("syncDate")
        var syncDate: Long?,
        @c_2("pointers")
        var pointers: HashMap<String, SyncPointer>?
)
