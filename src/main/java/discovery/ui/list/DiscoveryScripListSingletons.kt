/*
 * Holds one stored lambda that draws the LtpHeader, so the scrip list page passes the same
 * instance as its header item's content.
 */
package discovery.ui.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.holdings.ui.LtpHeader

internal object DiscoveryScripListSingletons {
    val composable: @Composable LazyItemScope.() -> Unit = {
        LtpHeader()
    }
}
