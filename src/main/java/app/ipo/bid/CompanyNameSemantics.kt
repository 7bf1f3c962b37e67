/*
 * Gives the company name text a fixed test tag so UI tests can find that node on screen.
 */
package app.ipo.bid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object CompanyNameSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "IPO_BID_DETAILS_COMPANY_NAME"
    }
}
