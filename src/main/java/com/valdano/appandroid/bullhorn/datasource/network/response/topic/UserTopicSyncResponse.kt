/*
 * Holds one list of subscription changes and a nextPointer string; both are nullable var
 * properties, so callers must check them.
 */
package com.valdano.appandroid.bullhorn.datasource.network.response.topic

import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.SubscriptionChange
import com.google.gson.annotations.SerializedName

class UserTopicSyncResponse (
    @SerializedName("changes") var changes: ArrayList<SubscriptionChange>?,
    @SerializedName("nextPointer") var nextPointer: String?)
{
}
