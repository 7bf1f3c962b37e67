package com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType

/**
 * Pointer of a storage type this app version does not know; it carries no pointers of its own.
 */
class UnknownSyncPointer : SyncPointer(MessageStorageType.UNKNOWN.value) {

    override fun getLestPointer(): String {
        return ""
    }

    override fun getOldestPointer(): String {
        return ""
    }
}
