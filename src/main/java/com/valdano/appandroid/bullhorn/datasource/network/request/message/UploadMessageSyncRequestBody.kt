package com.valdano.appandroid.bullhorn.datasource.network.request.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.PublishedOperations
import com.google.gson.annotations.SerializedName as c_2

/**
 * The property is syncRequestFlags but its key is "flags", like the other bodies; both fields may
 * be null.
 */
class UploadMessageSyncRequestBody (@c_2("operations")
                                    val operations: List<PublishedOperations>?,
                                    @c_2("flags")
                                    val syncRequestFlags: Set<String>?)
{
}
