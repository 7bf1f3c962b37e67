/*
 * Gson request body listing operations to upload plus sync flags; the Kotlin property
 * syncRequestFlags is written to JSON under the key flags, and both fields may be null.
 */
package com.valdano.appandroid.bullhorn.datasource.network.request.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.PublishedOperations
import com.google.gson.annotations.SerializedName

class UploadMessageSyncRequestBody (@SerializedName("operations")
                                    val operations: List<PublishedOperations>?,
                                    @SerializedName("flags")
                                    val syncRequestFlags: Set<String>?)
{
}
