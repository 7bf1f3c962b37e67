package com.valdano.appandroid.bullhorn.datasource.network.response.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.TopicOperations
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both maps are keyed by strings and may be null, while syncDate is a non-null Long.
 */
class MessageSyncResponse (@c_2("operations")
                           val operations: List<TopicOperations>?  ,
                           @c_2("operationPublicationStatus")
                           val operationPublicationStatus: Map<String, Map<String,String>>?,
                           @c_2("syncDate")
                           val syncDate: Long)
{
}
