/*
 * Formats a share count as title text: exactly 1 picks the singular string resource, any other
 * value including 0 picks the plural, and the looked-up string is title-cased after the number.
 */
package holdings.view

import android.content.Context
import app.portfolio3.StringResources
import com.valdano.veldevia.common.util.toTitleCase
import portfolio.positions.TextItemVM

class PortfolioTitlesTransformer(private val context: Context) {
    fun buildTitle(shares: Long): TextItemVM {
        val share = if (shares == 1L) StringResources.share else StringResources.shares

        return TextItemVM(
            text = "$shares ${context.getString(share).toTitleCase()}"
        )
    }
}
