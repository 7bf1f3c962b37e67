/*
 * Per-message permission flags, each a nullable Boolean defaulting to false, so readers must
 * handle null, such as an explicit JSON null, as well as true and false.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

data class MessageProperties(
    @SerializedName("editable")
    val editable: Boolean? = false,
    @SerializedName("deletable")
    val deletable: Boolean? = false,
    @SerializedName("unsubscriptionSupported")
    val unsubscriptionSupported: Boolean? = false,
    @SerializedName("override")
    val override: Boolean? = false
)
