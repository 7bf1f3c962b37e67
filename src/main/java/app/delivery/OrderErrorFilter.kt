/*
 * Turns a shared stream of error lists into one message stream for a single order-form section.
 * Each list from the source passes through two collector wrappers. The first keeps only the errors
 * that isErrorForField assigns to the section. The second formats the first remaining error with
 * the given Formatter. Every upstream list yields exactly one string downstream, an empty one when
 * nothing matches, so a field's message clears once its errors leave the list.
 */
package app.delivery

import app.orderform.OrderSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.SharedFlow

object OrderErrorFilter {

    /**
     * The five predicates below match fixed sets of PricingMode subtypes that share no member, so
     * each error belongs to at most one section.
     */
    private fun isLimitPriceError(error: PricingMode): Boolean = when (error) {
        is PricingMode.LimitPriceAboveUpperCircuit, is PricingMode.LimitPriceBelowLowerCircuit, is PricingMode.LimitPriceAboveUcl,
        is PricingMode.LimitPriceBelowLcl, is PricingMode.LimitPriceNotAboveLcl, is PricingMode.LimitPriceNotBelowUcl,
        is PricingMode.LimitPriceNotMultipleOfTickSize -> true
        else -> false
    }

    private fun isPurchaseUnitError(error: PricingMode): Boolean = when (error) {
        is PricingMode.QuantityZero, is PricingMode.AmountZero, is PricingMode.AmountNotEnough -> true
        else -> false
    }

    private fun isTriggerPriceError(error: PricingMode): Boolean = when (error) {
        is PricingMode.TriggerPriceBelowLtpBuy, is PricingMode.TriggerPriceAboveLimitPriceBuy, is PricingMode.TriggerPriceBelowLimitPriceSell,
        is PricingMode.TriggerPriceAboveUpperCircuit, is PricingMode.TriggerPriceBelowLowerCircuit, is PricingMode.TriggerPriceAboveLtpSell,
        is PricingMode.TriggerPriceNotMultipleOfTickSize -> true
        else -> false
    }

    /**
     * Stop-loss trigger checks and stop-loss limit checks are grouped together, so both kinds
     * appear under the StopLoss section.
     */
    private fun isStopLossError(error: PricingMode): Boolean = when (error) {
        is PricingMode.StopLossTriggerBelowLowerCircuit, is PricingMode.StopLossTriggerAboveUpperCircuit, is PricingMode.StopLossTriggerAboveLtp,
        is PricingMode.StopLossTriggerBelowLtp, is PricingMode.StopLossTriggerAboveLimitPrice, is PricingMode.StopLossTriggerBelowLimitPrice,
        is PricingMode.StopLossTriggerNotMultipleOfTickSize, is PricingMode.StopLossLimitBelowLowerCircuit, is PricingMode.StopLossLimitAboveLtp,
        is PricingMode.StopLossLimitAboveUpperCircuit, is PricingMode.StopLossLimitBelowLtp -> true
        else -> false
    }

    private fun isTakeProfitError(error: PricingMode): Boolean = when (error) {
        is PricingMode.TakeProfitAboveUcl, is PricingMode.TakeProfitBelowLcl, is PricingMode.TakeProfitNotAboveLtp,
        is PricingMode.TakeProfitNotBelowLtp, is PricingMode.TakeProfitNotMultipleOfTickSize -> true
        else -> false
    }

    /**
     * Any section other than these five matches nothing, so a flow filtered for it emits an empty
     * string for every upstream list.
     */
    fun isErrorForField(fieldTypes: OrderSection, it: PricingMode): Boolean =
        
        when (fieldTypes) {
            OrderSection.LimitPrice -> isLimitPriceError(it)
            OrderSection.PurchaseUnit -> isPurchaseUnitError(it)
            OrderSection.TriggerPrice -> isTriggerPriceError(it)
            OrderSection.StopLoss -> isStopLossError(it)
            OrderSection.TakeProfit -> isTakeProfitError(it)
            else -> false
        }
    

    // emits the message of the first error belonging to the field, or "" when there is none
    fun filterErrors(
        fieldTypes: OrderSection,
        totalError: SharedFlow<List<PricingMode>>,
        errorResolver: Formatter
    ): Flow<String> = flow {
        // The collect runs directly inside the flow builder, so the wrappers emit from the
        // collecting coroutine. The source is a SharedFlow, which never completes, so this flow
        // ends only when its collector is cancelled.
        totalError
            .filterError(fieldTypes)
            .collect(emitOnlyFirstFormattedError(errorResolver))
    }

    private fun SharedFlow<List<PricingMode>>.filterError(
        fieldTypes: OrderSection
    ): Flow<List<PricingMode>> {
        return FilteredErrorSource(this, fieldTypes)
    }

    /**
     * Nothing subscribes to the source until this flow is collected, and each collection becomes a
     * new subscriber.
     */
    private class FilteredErrorSource(
        private val source: Flow<List<PricingMode>>,
        private val fieldTypes: OrderSection
    ) : Flow<List<PricingMode>> {
        override suspend fun collect(collector: FlowCollector<List<PricingMode>>) {
            source.collect(FilteredErrorCollector(collector, fieldTypes))
        }

        private class FilteredErrorCollector(
            private val collector: FlowCollector<List<PricingMode>>,
            private val fieldTypes: OrderSection
        ) : FlowCollector<List<PricingMode>> {
            override suspend fun emit(value: List<PricingMode>) {
                // For TriggerPrice, [QuantityZero, TriggerPriceNotMultipleOfTickSize] becomes
                // [TriggerPriceNotMultipleOfTickSize]. An empty result is still passed on so the
                // field can clear.
                val filteredError = value.filter { error -> isErrorForField(fieldTypes, error) }
                collector.emit(filteredError)
            }
        }
    }

    private fun FlowCollector<String>.emitOnlyFirstFormattedError(
        errorResolver: Formatter
    ): FlowCollector<List<PricingMode>> = ErrorTextCollector(this, errorResolver)

    private class ErrorTextCollector(
        private val collector: FlowCollector<String>,
        private val errorResolver: Formatter
    ) : FlowCollector<List<PricingMode>> {
        override suspend fun emit(value: List<PricingMode>) {
            // Later errors for the same field stay hidden until the errors before them drop out of
            // the source list.
            val error = value.firstOrNull()?.let { errorResolver.format(it) } ?: ""
            collector.emit(error)
        }
    }
}
