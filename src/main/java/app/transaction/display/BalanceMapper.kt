/*
 * Turns a balance type into a display record holding a localized title and explanatory
 * description, with both strings looked up through the resource provider passed in. Nine types get
 * a record, and every other type yields null, so callers must skip null results. Of the nine, only
 * available funds has an empty description.
 */
package app.transaction.display

import resources.ResourceProvider
import app.resources3.ResourceIdTable
import app.ui.util.empty
import funds.BalanceType
import fundsin.balance.model.BalanceInfoData

object BalanceMapper {

    private val marginTypes =
        listOf(BalanceType.EXPOSURE_MARGIN, BalanceType.SPAN_MARGIN)

    /**
     * Nothing is cached: each call asks the provider for both strings again. The record keeps the
     * same balanceType it was given, so a caller can match records back to their types.
     */
    fun buildBalance(resourceProvider: ResourceProvider, balanceType: BalanceType): BalanceInfoData? {
        return when (balanceType) {
            // Available funds carries only a title, and its description is an empty string rather
            // than null. Any screen deciding whether to show info text must therefore test for
            // emptiness, not for null.
            BalanceType.AVAILABLE_FUNDS ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.available_funds),
                    description = String.empty()
                )
            BalanceType.OPENING_BALANCE ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.opening_balance),
                    description = resourceProvider.getString(ResourceIdTable.opening_balance_info)
                )
            BalanceType.STOCK_MARGIN ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.stock_margin),
                    description = resourceProvider.getString(ResourceIdTable.stock_margin_info)
                )
            BalanceType.MONEY_IN ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.money_in),
                    description = resourceProvider.getString(ResourceIdTable.money_in_info)
                )
            BalanceType.USED_FOR_INTRADAY ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.used_for_intraday),
                    description = resourceProvider.getString(ResourceIdTable.used_for_intraday_info)
                )
            BalanceType.USED_FOR_DELIVERY ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.used_for_delivery),
                    description = resourceProvider.getString(ResourceIdTable.used_for_delivery_info)
                )

            // The span and exposure margin types each get their own title and info text, even
            // though both are margins.
            BalanceType.SPAN_MARGIN ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.span_margin),
                    description = resourceProvider.getString(ResourceIdTable.span_margin_info)
                )
            BalanceType.EXPOSURE_MARGIN ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.exposure_margin),
                    description = resourceProvider.getString(ResourceIdTable.exposure_margin_info)
                )
            // Realized loss is the last type with a mapping. Any BalanceType not named in a branch
            // above falls to the else branch and gets null, so adding a type to the display means
            // adding a branch here.
            BalanceType.REALIZED_LOSS ->
                BalanceInfoData(
                    balanceType = balanceType,
                    title = resourceProvider.getString(ResourceIdTable.realized_loss),
                    description = resourceProvider.getString(ResourceIdTable.realized_loss_info)
                )
            else -> null
        }
    }
}
