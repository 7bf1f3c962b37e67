package com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.google.gson.annotations.SerializedName as c_2

/**
 * type is always MessageStorageType.MAILBOX.value; only mailboxId varies per instance.
 */
class MailboxMessageStorageAddress(
    @c_2("mailboxId")
    val mailboxId: String
) : MessageStorageAddress(MessageStorageType.MAILBOX.value)
