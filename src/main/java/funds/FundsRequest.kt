package funds

import app.banking.TradingSegment
import com.google.gson.annotations.SerializedName

/**
 * Body of sponsor/v1/funds/balance and of the withdrawal context: the segment and the balance
 * types wanted.
 */
class FundsRequest(
    @SerializedName("brokingSegment")
    val segment: TradingSegment,
    @SerializedName("balanceTypes")
    val balanceTypes: Array<out BalanceType>,
)
