package profitloss

import android.content.Context
import app.funds.widget.FundsWidgetItemVM
import app.format.AmountFormatter
import app.portfolio3.R
import app.theme.ColorTokens
/**
 * Builds widget items for realised and unrealised profit-loss values.
 */
class ProfitLossItemsBuilder(
    private val context: Context,
) {
    /**
     * Creates a single widget item from a label and amount pair.
     */
    private fun buildItem(
        value: Float,
        label: String,
    ): FundsWidgetItemVM {
        // Colour comes from the raw value, not from the formatted text.
        return FundsWidgetItemVM(
            title = label,
            subTitle =   AmountFormatter.formatSignedAmount(value),
            subTitleColor = ColorTokens.profitLossColor(value),
        )
    }
    /**
     * Builds realised and unrealised profit-loss items.
     */
    fun buildItems(
        realisedPnl: Float,
        unrealisedPnl: Float,
    ): List<FundsWidgetItemVM> {
        // Order is fixed: the realised item always comes before the unrealised one.
        return listOf(
            buildItem(
                value = realisedPnl,
                label = context.getString(
                    R.string.realised
                ),
            ),
            buildItem(
                value = unrealisedPnl,
                label = context.getString(
                    R.string.unrealised
                ),
            ),
        )
    }
}
