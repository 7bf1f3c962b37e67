/*
 * Destination naming a global restricted inbox; type is the GLOBAL_RESTRICTED name.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

class GlobalRestrictedDestination(
    @SerializedName("globalInboxName")
    val globalInboxName: String
) : Destination(DestinationType.GLOBAL_RESTRICTED.name)
