package com.valdano.appandroid.bullhorn.datasource.network.request.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import com.google.gson.annotations.SerializedName as c_2

/**
 * latest may be null, while the restore body requires a non-null pointer.
 */
class DownloadMessageSyncRequestBody (
    @c_2("latest")
    val latest: PagePointer?,
    @c_2("flags")
    val flags: Set<String>)
{
}
