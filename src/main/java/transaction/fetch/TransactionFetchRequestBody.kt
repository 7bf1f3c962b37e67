/*
 * Gson request body that pairs a ppRefId with pagination fields for fetching transactions.
 */
package transaction.fetch

import com.google.gson.annotations.SerializedName

import sync2.TradeFetchRequestBody

internal data class TransactionFetchRequestBody(
    @SerializedName("ppRefId") private val ppRefId: String,
    @SerializedName("paginationRequest") private val paginationRequest: TradeFetchRequestBody,
)
