/*
 * Envelope around a CreateTopicResponse payload, which is null when the data key is absent.
 */
package com.valdano.appandroid.bullhorn.datasource.network.response.topic

import com.google.gson.annotations.SerializedName

class CreateTopicResponseWrapper(
    @SerializedName("success")
    val success : Boolean,
    @SerializedName("data")
    val data: CreateTopicResponse?)
{
}
