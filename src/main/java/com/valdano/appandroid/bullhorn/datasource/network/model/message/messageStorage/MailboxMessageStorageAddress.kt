/*
 * Storage address for a mailbox. It passes MAILBOX's string value to the base type field, and
 * mailboxId names the mailbox.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.google.gson.annotations.SerializedName

class MailboxMessageStorageAddress(
    @SerializedName("mailboxId")
    val mailboxId: String
) : MessageStorageAddress(MessageStorageType.MAILBOX.value)
