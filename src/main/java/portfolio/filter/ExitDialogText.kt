/*
 * Builds the texts for the close-all-intraday dialog from the context's string resources on each
 * call to createTexts.
 */
package portfolio.filter

import android.content.Context
import app.portfolio3.StringResources
import java.util.Locale
import portfolio.positions.PortfolioDialogVM

class ExitDialogText(
    private val context: Context
) : ExitDialogTextSource {

    override fun createTexts(): PortfolioDialogVM =
        PortfolioDialogVM(
            title = context.getString(StringResources.close_all_intraday_title),
            description = context.getString(StringResources.closing_all_intraday_trades),
            primaryCTA = context.getString(StringResources.go_back).uppercase(Locale.ROOT),
            secondaryCTA = context.getString(StringResources.exit_text).uppercase(Locale.ROOT)
        )
}
