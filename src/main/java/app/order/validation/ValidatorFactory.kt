/*
 * Picks the validator for an order from its order type and, for group orders, its complex-order
 * kind. The caller passes one flat set of form values, and each branch forwards only the values
 * its validator takes. Values a branch does not forward have no effect on the result, and GTT gets
 * no validator at all.
 */
package app.order.validation

import app.delivery.PricingMode
import app.orderform.ComplexOrderKind
import app.orderform.OrderType
import app.orderform.QuantityMode
import app.orderform.TransactionType

/**
 * Factory class responsible for creating the appropriate validator based on order type
 */
object ValidatorFactory {
    fun createValidator(
        orderType: OrderType,
        quantity: Long,
        disclosedQty: Int,
        limitPrice: Float,
        transactionType: TransactionType,
        stopLossTriggerPrice: Float,
        targetTriggerPrice: Float,
        triggerPrice: Float,
        lowerCircuitLimit: Float,
        upperCircuitLimit: Float,
        ltp: Float,
        groupOrder: ComplexOrderKind,
        tickSize: Int,
        purchaseUnit: QuantityMode,
        planePurchaseUnitValue: String
    ): ListSource<PricingMode> {
        // This when is used as an expression, so it must cover every OrderType, and the inner ones
        // every ComplexOrderKind. Adding a new value stops compilation until a branch handles it.
        return when (orderType) {
            OrderType.RegularMarket -> {
                // A market order has no price to check, so only quantity, disclosed quantity,
                // entry mode and amount text are forwarded.
                MarketOrderValidator(quantity, disclosedQty,purchaseUnit, planePurchaseUnitValue )
            }

            OrderType.RegularLimit -> {
                LimitOrderValidator(
                    quantity, disclosedQty,lowerCircuitLimit, upperCircuitLimit, limitPrice,
                    transactionType, tickSize,purchaseUnit, planePurchaseUnitValue
                )
            }

            // Stop-loss market receives the trigger price and ltp instead of a limit price, along
            // with the circuit band and tick size.
            OrderType.StopLossMarket -> {
                ConditionalMarketOrderValidator(
                    quantity, disclosedQty,triggerPrice, lowerCircuitLimit, upperCircuitLimit, ltp,
                    transactionType, tickSize,purchaseUnit, planePurchaseUnitValue
                )
            }

            // Stop-loss limit receives both the limit and the trigger price, plus ltp, the band
            // and the entry-mode values.
            OrderType.StopLossLimit -> {
                ConditionalLimitOrderValidator(
                    quantity,
                    disclosedQty,
                    limitPrice,
                    triggerPrice,
                    lowerCircuitLimit,
                    upperCircuitLimit,
                    ltp,
                    transactionType,
                    tickSize,
                    purchaseUnit,
                    planePurchaseUnitValue
                )
            }

            OrderType.GTT -> {
                // OrderType.GTT always throws IllegalArgumentException, so callers must route GTT
                // orders elsewhere.
                throw IllegalArgumentException("Not implemented")
            }

            OrderType.GroupOrderMarket -> {
                // Group-order validators take no disclosed quantity, purchaseUnit or amount text,
                // so amount-mode entry is not checked for them.
                when (groupOrder) {
                    ComplexOrderKind.Cover -> {
                        // A market cover order forwards only the stop-loss trigger as its price.
                        ConditionalRegularValidator(
                            stopLossTriggerPrice,
                            ltp,
                            lowerCircuitLimit,
                            upperCircuitLimit,
                            quantity,
                            transactionType,
                            tickSize
                        )
                    }
                    ComplexOrderKind.Bracket -> {
                        // A market bracket order adds targetTriggerPrice to the stop-loss trigger.
                        ConditionalCoverOrderValidator(
                            stopLossTriggerPrice, targetTriggerPrice, ltp, lowerCircuitLimit, upperCircuitLimit,
                            quantity, transactionType, tickSize
                        )
                    }
                }
            }

            OrderType.GroupOrderLimit -> {
                when (groupOrder) {
                    ComplexOrderKind.Cover -> {
                        // A limit cover order forwards limitPrice where the market bracket
                        // forwards the target trigger.
                        ConditionalTriggerValidator(
                            stopLossTriggerPrice, limitPrice, ltp, lowerCircuitLimit, upperCircuitLimit,
                            quantity, transactionType, tickSize
                        )
                    }
                    ComplexOrderKind.Bracket -> {
                        // A limit bracket order forwards both triggers and the limit price.
                        ConditionalStopLossValidator(
                            stopLossTriggerPrice, targetTriggerPrice, limitPrice, ltp,
                            lowerCircuitLimit, upperCircuitLimit, quantity, transactionType, tickSize
                        )
                    }
                }
            }
        }
    }
}
