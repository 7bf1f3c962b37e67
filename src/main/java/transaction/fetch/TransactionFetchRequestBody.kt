package transaction.fetch

import com.google.gson.annotations.SerializedName as c_2

import sync2.TradeFetchRequestBody

/**
 * Properties are private, so they are set only through the constructor.
 */
internal data class TransactionFetchRequestBody(
    @c_2("ppRefId") private val ppRefId: String,
    @c_2("paginationRequest") private val paginationRequest: TradeFetchRequestBody,
)
