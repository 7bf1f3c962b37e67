package grouping

import com.google.gson.annotations.SerializedName as c_2

/**
 * Enum-like fields are plain strings and are not checked here. Quantities are Long, and type is
 * always REGULAR.
 */
class RegularOrderRequest(
    @c_2("requestId") private val requestId: String,
    @c_2("orderType")
    private val orderType: String,
    @c_2("instrumentId") private val instrumentId: String,
    @c_2("transactionType")
    private val transactionType: String,
    @c_2("productType") private val productType: String,
    @c_2("priceType") private val priceType: String,
    @c_2("validity") private val validity: String,
    @c_2("quantity") private val quantity: Long,
    @c_2("disclosedQuantity")
    private val disclosedQuantity: Long,
    @c_2("amo") private val amo: Boolean
) : OrderRequest(type = GroupType.REGULAR)
