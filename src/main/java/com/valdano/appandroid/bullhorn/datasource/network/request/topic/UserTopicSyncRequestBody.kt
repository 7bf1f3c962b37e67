/*
 * Request body for a paged topic sync: a nullable start pointer and a page size.
 */
package com.valdano.appandroid.bullhorn.datasource.network.request.topic

import com.google.gson.annotations.SerializedName

class UserTopicSyncRequestBody (
    @SerializedName("from")
    val from: String?,
    @SerializedName("size")
    val size: Int)
{
}
