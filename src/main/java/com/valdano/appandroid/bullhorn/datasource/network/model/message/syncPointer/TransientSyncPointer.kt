package com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.google.gson.annotations.SerializedName

/**
 * Pointer pair of a TRANSIENT topic; same shape as the global and mailbox pointers.
 */
class TransientSyncPointer(
    @SerializedName("latest")
    val latest: String,
    @SerializedName("earliest")
    val earliest: String
) : SyncPointer(MessageStorageType.TRANSIENT.value) {

    override fun getLestPointer(): String {
        return latest
    }

    override fun getOldestPointer(): String {
        return earliest
    }
}
