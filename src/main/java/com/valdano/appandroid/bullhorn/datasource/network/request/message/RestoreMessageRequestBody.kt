/*
 * Gson request body that sends the oldest known page pointer, possibly null, with a set of flags
 * under the JSON keys shown.
 */
package com.valdano.appandroid.bullhorn.datasource.network.request.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import com.google.gson.annotations.SerializedName

class RestoreMessageRequestBody (@SerializedName("oldest")
                                 val oldest: PagePointer?,
                                 @SerializedName("flags")
                                 val flags: Set<String>)
{
}
