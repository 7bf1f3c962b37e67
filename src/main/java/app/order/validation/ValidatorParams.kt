package app.order.validation

import app.orderform.ComplexOrderKind
import app.orderform.OrderType
import app.orderform.QuantityMode
import app.orderform.TransactionType

/**
 * Class to hold all parameters needed for validation
 */
data class ValidatorParams(
    val orderType: OrderType,
    val quantity: Long,
    val disClosedQty: Int,
    val limitPrice: Float,
    val stopLossTriggerPrice: Float,
    val targetTriggerPrice: Float,
    val transactionType: TransactionType,
    val triggerPrice: Float,
    val lowerCircuit: Float,
    val upperCircuit: Float,
    val ltp: Float,
    val groupOrder: ComplexOrderKind,
    val purchaseUnit: QuantityMode,
    val planePurchaseUnitValue: String
)
