package creditoption

import app.banking.InstrumentRule
import com.google.gson.annotations.SerializedName

/**
 * What checkout/v2/checkout/options answers: the payment instruments grouped by category, and the
 * sections shown above them.
 */
class CreditOptionResponse(
    @SerializedName("instrumentGroups")
    val instrumentGroups: List<InstrumentRule>,
    @SerializedName("accountDetails")
    val accountDetails: List<InstrumentRule>?,
)
