package com.valdano.appandroid.bullhorn.datasource.network.response.topic

import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.SubscriptionChange
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are var and nullable; nextPointer is a String, the same type as the request's from.
 */
class UserTopicSyncResponse (
    @c_2("changes") var changes: ArrayList<SubscriptionChange>?,
    @c_2("nextPointer") var nextPointer: String?)
{
}
