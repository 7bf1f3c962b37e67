/*
 * Sync pointer for global message storage that keeps the newest and oldest pointer strings from
 * the JSON keys "latest" and "earliest", tagged with the GLOBAL type value.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.google.gson.annotations.SerializedName

class GlobalSyncPointer(
    @SerializedName("latest")
    val latest: String,
    @SerializedName("earliest")
    val earliest: String
) : SyncPointer(MessageStorageType.GLOBAL.value) {

    /**
     * Hands back the stored latest string unchanged.
     */
    override fun getLestPointer(): String {
        return latest
    }

    override fun getOldestPointer(): String {
        return earliest
    }
}
