/*
 * One entry of AccountDetails.bankAccounts, holding the bank and account ids, the bank name, the
 * account number and optional tags.
 */
package app.profile

import com.google.gson.annotations.SerializedName

/**
 * tags is nullable, so readers must handle null as well as an empty list.
 */
data class BankAccountItem(
    @SerializedName("bankId")
    val bankId: String,

    @SerializedName("accountId")
    val accountId: String,

    @SerializedName("bankName")
    val bankName: String,

    @SerializedName("accountNumber")
    val accountNumber: String,

    @SerializedName("tags")
    val tags: List<String>? = emptyList()
)
