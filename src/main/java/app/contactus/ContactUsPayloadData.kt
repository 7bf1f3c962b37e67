/*
 * Payload of a contact-us request, written to JSON by Gson under short field keys.
 */
package app.contactus

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Only screenName is required; the transaction fields and error code may be null.
 */
internal data class ContactUsPayloadData(
    @JsonFieldName("src")
    val screenName: String,
    @JsonFieldName("txnId")
    val transactionId: String?,
    @JsonFieldName("txnState")
    val transactionState: String?,
    @JsonFieldName("errorCode")
    val errorCode: String?,
)
