/*
 * Gson sync result: a list of topic operations, a two-level string map of publication status, and
 * a syncDate timestamp value.
 */
package com.valdano.appandroid.bullhorn.datasource.network.response.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.TopicOperations
import com.google.gson.annotations.SerializedName

/**
 * syncDate is a non-null Long, so a reply without that key leaves it at 0 rather than failing.
 */
class MessageSyncResponse (@SerializedName("operations")
                           val operations: List<TopicOperations>?  ,
                           @SerializedName("operationPublicationStatus")
                           val operationPublicationStatus: Map<String, Map<String,String>>?,
                           @SerializedName("syncDate")
                           val syncDate: Long)
{
}
