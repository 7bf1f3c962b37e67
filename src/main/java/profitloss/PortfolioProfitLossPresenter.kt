package profitloss

import android.content.Context
import app.ape.base.ProfitLossSubtitle
import app.ape.base.ProfitLossTitle
import app.ape.base.ProfitLossVm
import app.portfolio3.R
import app.ui.theme.ColorToken
import countdown.PositionMath
import typography.Amount
import portfolio.profitloss.PortfolioProfitLossDataTransformer

/**
 * Builds titles, colours and model data for profit-and-loss UI sections.
 */
class PortfolioProfitLossPresenter(
    private val context: Context,
    private val transformer: PortfolioProfitLossDataTransformer,
) {
    /**
     * The second argument is always false here, unlike formatValue, where callers choose
     * showDecimals.
     */
    private fun formatAmount(value: Float): String =
        PositionMath.formatWithOptionalDecimal(
            value,
            false
        )
    /**
     * Title and subtitle are empty and transparent, so this subtitle shows nothing.
     */
    private fun buildTitle() =
        ProfitLossSubtitle(
            key = "",
            value = "",
            keyTextStyle = Amount.TITLE_LARGE,
            keyTextColor = ColorToken.TRANSPARENT,
            valueTextStyle = Amount.TITLE_LARGE,
            valueTextColor = ColorToken.TRANSPARENT
        )
    /**
     * Returns the colour token for the provided amount.
     */
    fun getColor(value: Float) =
        transformer.colorOf(value)
    /**
     * Formats a numeric value for display.
     */
    fun formatValue(
        value: Float,
        showDecimals: Boolean,
    ) = transformer.formatValue(
        value,
        showDecimals
    )
    /**
     * Joins the currency part and the formatted amount of the value.
     */
    fun formatSignedValue(value: Float): String{
        val amount = formatAmount(value)
        // Currency part first, then one space, then the amount.
        return "${PositionMath.formatCurrency(value)} $amount"
    }
    /**
     * Builds comprehensive title model for the value.
     */
    fun buildValueModel(value: Float) =
        transformer.titleFor(value)

    /**
     * Only the primary title carries the value. The secondary title and subtitle are empty
     * placeholders, and the string resource is the header.
     */
    fun buildTotalProfitLoss(value:Float): ProfitLossVm = ProfitLossVm(
        header = context.getString(R.string.total_profit_loss),
        primaryTitle = buildValueModel(value) ,
        secondaryTitle = buildEmptyValue(),
          subTitle = buildTitle()
    )
    /**
     * Empty text in a transparent colour, used as the secondary title.
     */
    fun buildEmptyValue() = ProfitLossTitle(
        "",
        Amount.TITLE_LARGE,
        ColorToken.TRANSPARENT
    )


}
