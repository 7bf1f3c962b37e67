package com.valdano.appandroid.bullhorn.datasource.network.response.topic

import com.google.gson.annotations.SerializedName as c_2

/**
 * success is non-null; data may be null, so a successful response may still carry no topic.
 */
class CreateTopicResponseWrapper(
    @c_2("success")
    val success : Boolean,
    @c_2("data")
    val data: CreateTopicResponse?)
{
}
