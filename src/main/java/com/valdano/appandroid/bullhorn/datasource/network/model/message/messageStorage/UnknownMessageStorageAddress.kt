package com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType

/**
 * Address of a storage type this app version does not know.
 */
class UnknownMessageStorageAddress : MessageStorageAddress(MessageStorageType.UNKNOWN.value)
