package trading

import app.orderform.TransactionType
import orders2.InstrumentDetails
import com.google.gson.annotations.SerializedName as c_2
import kotlin.math.abs

/** Json model for a Trade. */
data class Trade(
  @c_2("createdAt") val createdAt: Long,
  @c_2("exchange") private val exchange: String,
  @c_2("exchangeOrderId") private val exchangeOrderId: String?,
  @c_2("exchangeTime") private val exchangeTime: Long,
  @c_2("fillId") private val fillId: String,
  @c_2("fillLeg") private val fillLeg: Float,
  @c_2("fillPrice") val fillPrice: Float,
  @c_2("fillSize") val fillSize: Int,
  @c_2("fillTimestamp") private val fillTimestamp: Int,
  @c_2("fromAccId") private val fromAccId: String,
  @c_2("orderId") private val orderId: String,
  @c_2("productType") private val productType: String?,
  @c_2("symbol") private val symbol: String,
  @c_2("transactionType") val rawTransactionType: String,
  @c_2("instrumentInfo") private val instrumentInfo: InstrumentDetails,
) {
  
  
  /**
   * Parsed again on every read, not cached.
   */
  val transactionTypeEnum: TransactionType
    get() = TransactionType.parse(rawTransactionType)
  
  
  /**
   * The sign follows fillSize, and Int times Float gives a Float; for example, -3 × 10.5 gives
   * -31.5.
   */
  val fillNotional: Float
    get() = fillSize * fillPrice
  
  
  /**
   * Drops the sign for display, so -3 and 3 both show "3".
   */
  val fillSizeText: String
    get() = abs(fillSize).toString()
}
