package com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.google.gson.annotations.SerializedName as c_2

/**
 * Pointer pair of a TRANSIENT topic; same shape as the global and mailbox pointers.
 */
class TransientSyncPointer(
    @c_2("latest")
    val latest: String,
    @c_2("earliest")
    val earliest: String
) : SyncPointer(MessageStorageType.TRANSIENT.value) {

    override fun getLestPointer(): String {
        return latest
    }

    override fun getOldestPointer(): String {
        return earliest
    }
}
