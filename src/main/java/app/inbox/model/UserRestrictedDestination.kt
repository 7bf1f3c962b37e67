/*
 * Destination addressed to one mailbox by mailboxName, tagged USER_RESTRICTED.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

class UserRestrictedDestination(
    @SerializedName("mailboxName")
    val mailboxName: String
) : Destination(DestinationType.USER_RESTRICTED.name)
