package com.valdano.appandroid.bullhorn.datasource.network.request.topic

import com.google.gson.annotations.SerializedName as c_2

/**
 * from may be null; size is a plain Int, so it always has a value.
 */
class UserTopicSyncRequestBody (
    @c_2("from")
    val from: String?,
    @c_2("size")
    val size: Int)
{
}
