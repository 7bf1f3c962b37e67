/*
 * Gson-mapped model of a single trade fill, exposing only a few raw fields publicly and deriving
 * its transaction type, notional value and display size from them on each read.
 */
package trading

import app.orderform.TransactionType
import orders2.InstrumentDetails
import com.google.gson.annotations.SerializedName
import kotlin.math.abs

/** Json model for a Trade. */
data class Trade(
  @SerializedName("createdAt") val createdAt: Long,
  @SerializedName("exchange") private val exchange: String,
  @SerializedName("exchangeOrderId") private val exchangeOrderId: String?,
  @SerializedName("exchangeTime") private val exchangeTime: Long,
  @SerializedName("fillId") private val fillId: String,
  @SerializedName("fillLeg") private val fillLeg: Float,
  @SerializedName("fillPrice") val fillPrice: Float,
  @SerializedName("fillSize") val fillSize: Int,
  @SerializedName("fillTimestamp") private val fillTimestamp: Int,
  @SerializedName("fromAccId") private val fromAccId: String,
  @SerializedName("orderId") private val orderId: String,
  @SerializedName("productType") private val productType: String?,
  @SerializedName("symbol") private val symbol: String,
  @SerializedName("transactionType") val rawTransactionType: String,
  @SerializedName("instrumentInfo") private val instrumentInfo: InstrumentDetails,
) {
  
  
  /**
   * Re-parsed from the raw string on every access rather than stored, so it always follows
   * rawTransactionType.
   */
  val transactionTypeEnum: TransactionType
    get() = TransactionType.parse(rawTransactionType)
  
  
  /**
   * Int times Float gives a Float whose sign follows fillSize, e.g. fillSize -10 at fillPrice 2.5
   * gives -25.0.
   */
  val fillNotional: Float
    get() = fillSize * fillPrice
  
  
  /**
   * Drops the sign for display, so a fillSize of -10 shows as "10".
   */
  val fillSizeText: String
    get() = abs(fillSize).toString()
}
