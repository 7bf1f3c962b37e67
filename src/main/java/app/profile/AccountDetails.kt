/*
 * Holds the bankAccounts list; if the key is absent from the JSON, the list stays empty.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class AccountDetails(  @SerializedName("bankAccounts")
                           val bankAccounts: List<BankAccountItem> = emptyList())
