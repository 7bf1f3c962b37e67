/*
 * Copies a BankAccountItem into a data class and checks its tag strings against BankAccountTag.
 */
package app.profile4

import app.profile.BankAccountItem

data class BankAccount(
    val bankId: String,
    val accountId: String,
    val bankName: String,
    val accountNumber: String,
    val tags: List<String>?
) {
    constructor(data: BankAccountItem) : this(
        bankId = data.bankId,
        accountId = data.accountId,
        bankName = data.bankName,
        accountNumber = data.accountNumber,
        tags = data.tags
    )

    fun hasPrimaryTag(): Boolean {
        // Null or empty tags give false; only the exact string "PRIMARY" counts.
        return tags?.any { BankAccountTag.fromValue(it) == BankAccountTag.PRIMARY } == true
    }

}
