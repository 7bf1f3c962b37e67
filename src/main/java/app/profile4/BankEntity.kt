/*
 * Pairs a bank account with a user id that can be reassigned.
 */
package app.profile4

data class BankEntity(
    var userId: String,
    val bankAccount: BankAccount
)
