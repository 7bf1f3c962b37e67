/*
 * Gson request body carrying the newest known page pointer, which may be null, together with a set
 * of flags.
 */
package com.valdano.appandroid.bullhorn.datasource.network.request.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import com.google.gson.annotations.SerializedName

class DownloadMessageSyncRequestBody (
    @SerializedName("latest")
    val latest: PagePointer?,
    @SerializedName("flags")
    val flags: Set<String>)
{
}
