/*
 * Holds the display state of one position row, with formatted texts and colours beside the raw
 * numbers for profit, price and quantity, and the click model used when the row is tapped.
 */
package portfolio.positions

import app.ui.theme.ColorToken
import com.valdano.veldevia.common.util.TrendType

/**
 * ltp, ltpText, realizedPLPercentage and status are var so they can be changed in place, and as
 * data class properties they still take part in equals and hashCode.
 */
data class PortfolioListItemVM(
    val title: TextItemVM,
    val detailedSubTitle: TextItemVM,
    val compactSubTitle: TextItemVM,
    val displayingProfit: String,
    val displayingProfitColor: ColorToken,
    val displayingPercentProfit: String,
    val profit: Float,
    val percentProfit: Float,
    val realizedPL: Float,
    var realizedPLPercentage: Float,
    val averagePrice: Float,
    val investedAmount: Float,
    val totalPurchaseCost: Float,
    val averagePriceText: String,
    val symbol: String,
    val positionProductType: String,
    val ppRefId: String,
    val boltId: Long,
    var ltp: Long,
    var ltpText: String,
    val netQuantity: Long,
    val onClickVM: ClickVM,
    val alpha: Float,
    val isClosed: Boolean,
    var status: TrendType,
    val mismatch: Boolean = false,
    val mismatchMessage: String = "",
    val tag: TextItemVM? = null
) {
}
