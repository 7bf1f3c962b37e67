package creditoption

import app.banking.BankAccount
import app.banking.InstrumentRule
import com.google.gson.annotations.SerializedName

/**
 * What checkout/v2/checkout/options answers: the payment instruments grouped by category, and the
 * bank accounts a new collect request may debit.
 */
class CreditOptionResponse(
    @SerializedName("instrumentGroups")
    val instrumentGroups: List<InstrumentRule>,
    @SerializedName("accountDetails")
    val accountDetails: List<BankAccount>?,
)
