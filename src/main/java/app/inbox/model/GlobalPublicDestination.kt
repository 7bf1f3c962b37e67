/*
 * Destination naming a global public inbox; type is the GLOBAL_PUBLIC name.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

class GlobalPublicDestination(
    @SerializedName("globalInboxName")
    val globalInboxName: String
) : Destination(DestinationType.GLOBAL_PUBLIC.name)
