/*
 * Holds one page of trades parsed by Gson; a null nextPointer means no following-page cursor was
 * sent.
 */
package portfolio.transactions

import com.google.gson.annotations.SerializedName
import sync2.CursorRequest

data class TransactionListResponse(
    @SerializedName("nextPointer") val nextPointer: CursorRequest?,
    @SerializedName("syncPointer") private val syncPointer: CursorRequest?,
    @SerializedName("transactions") val trades: List<Transaction>,
    @SerializedName("ppRefId") private val ppRefId: String,
)
