/*
 * Holds one bank account as it is read from or written to JSON by Gson.
 */
package app.banking

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to the JSON key in its annotation, and ifsc is private, so only Gson can reach
 * it.
 */
class BankAccount(
    @SerializedName("ifsc")
    private val ifsc: String,
    @SerializedName("bankId")
    val bankId: String,
    @SerializedName("bankName")
    val bankName: String,
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("isPrimary")
    val primary: Boolean,
    @SerializedName("maskedAccountNumber")
    val maskedAccountNumber: String
)
