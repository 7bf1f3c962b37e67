/*
 * Immutable data class bundling fourteen order values, with a placeholder instance provided by its
 * companion.
 */
package app.order

import app.order3.EmptyOrder
import app.order3.EstimatedOrder
import app.orderform.OrderStatus
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.TransactionType
import app.orderform.ValidityType

data class ModifyOrderBottomSheetVM (
        val transactionType: TransactionType,
        val productType: ProductType,
        val orderType: OrderType,
        val exchange: String,
        val validity: ValidityType,
        val disclosedQuantity:Int,
        val scripName:String,
        val orderInfo: EstimatedOrder,
        val cancelAllowed: Boolean,
        val ltp:Long,
        val quantity:Long,
        val scripLogo:String,
        val orderStatus:OrderStatus,
        val filledQuantity:Long) {

        companion object {
                /**
                 * Returns the same DEFAULT object on every access; callers that need variants can
                 * use the generated copy().
                 */
                val default: ModifyOrderBottomSheetVM
                        get() = DEFAULT

                /**
                 * Placeholder values are UNKNOWN enum constants, empty strings, zero counts and
                 * prices, a new EmptyOrder and cancelAllowed false. This single instance, its
                 * EmptyOrder included, is shared by every user of default.
                 */
                private val DEFAULT = ModifyOrderBottomSheetVM(
                        TransactionType.UNKNOWN,
                        ProductType.UNKNOWN,
                        OrderType.RegularMarket,
                        "",
                        ValidityType.Day,
                        0,
                        "",
                        EmptyOrder(),
                        false,
                        0,
                        0,
                        "",
                        OrderStatus.UNKNOWN,
                        0
                )
        }
}
