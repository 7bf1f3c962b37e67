/*
 * Holds reusable lazy-list item lambdas, one drawing LtpHeader and one drawing ApeDivider, so
 * callers can pass them as item content.
 */
package discovery.ui.etf

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ape.divider.ApeDivider
import app.holdings.ui.LtpHeader

object EtfComposables {

    val ltpHeaderItem: @Composable LazyItemScope.() -> Unit =
    { LtpHeader() }

    val dividerItem: @Composable LazyItemScope.() -> Unit =
    {
        ApeDivider()
    }
}
