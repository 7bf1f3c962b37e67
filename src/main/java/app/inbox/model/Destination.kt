/*
 * Base for message destinations; the subclasses here pass a DestinationType name as type.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

abstract class Destination(
    @SerializedName("type")
    val type: String
)
