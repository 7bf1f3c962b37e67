/*
 * Receives seven order form values together as a suspend function and returns without reading or
 * storing any of them.
 */
package com.valdano.veldevia.orders.viewmodel

import orders.widgets.DisclosedQuantityUnit
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.QuantityMode
import app.orderform.ValidityType

/**
 * It takes no constructor arguments and keeps no state, so one instance can serve any number of
 * callers.
 */
class CombinedFlowCollector(
) : suspend (ProductType, OrderType, QuantityMode, ValidityType,
    DisclosedQuantityUnit, Boolean, Boolean) -> Unit {
    /**
     * Callers must pass the arguments in this exact positional order to match the function type.
     */
    override suspend fun invoke(
        productType: ProductType, orderType: OrderType,
        quantityMode: QuantityMode, validityType: ValidityType,
        disclosedQuantityUnit: DisclosedQuantityUnit,
        isMtfFlow: Boolean, isDisabledState: Boolean,
    ) {
        // Intentionally does nothing with the combined values.
    }
}
