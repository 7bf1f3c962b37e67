/*
 * Builds the buy and sell action buttons and the header card for a holding's exit screen, using
 * the context only to look up localized strings.
 */
package app.trade

import android.content.Context
import app.portfolio3.StringResources
import portfolio.model.ActionList
import portfolio.model.PortfolioExitHeader
import ui.button.ActionButton

class TradeCardFactory(
    private val context: Context
) : PortfolioUiElementsProvider {
    /**
     * The first callback drives buy and the second drives sell. A missing callback makes that
     * button do nothing, and both callbacks receive an empty key. Inactive titles are uppercased,
     * while active ones are shown as resolved.
     */
    override fun createActions(
        onCTAClicks: List<(key: String) -> Unit>,
        isActive: Boolean
    ): ActionList {
        val actions = mutableListOf<ActionButton>()

        val buyTitle =
            if (isActive) {
                context.getString(StringResources.buy_active)
            } else {
                context.getString(StringResources.buy).uppercase()
            }
        actions.add(
            ActionButton(buyTitle) {
                onCTAClicks.getOrNull(0)?.invoke("")
            }
        )

        val sellTitle =
            if (isActive) {
                context.getString(StringResources.sell_active)
            } else {
                context.getString(StringResources.sell).uppercase()
            }
        actions.add(
            ActionButton(sellTitle) {
                onCTAClicks.getOrNull(1)?.invoke("")
            }
        )

        return ActionList(actions)
    }

    override fun createCard(
        name: String,
        symbol: String,
        ppRefId: String,
        instrumentId: String,
        formattedLtp: String
    ): PortfolioExitHeader {
        // An empty formatted LTP drops the bullet and LTP text, leaving the subtitle as the symbol
        // followed by a single space.
        val cleanLtp = if (formattedLtp.isNotEmpty()) {
            "• " + context.getString(StringResources.ltp_format, formattedLtp)
        } else {
            ""
        }

        return PortfolioExitHeader(
            name,
            "${symbol}\u0020$cleanLtp",
            ppRefId,
            instrumentId,
        )
    }
}
