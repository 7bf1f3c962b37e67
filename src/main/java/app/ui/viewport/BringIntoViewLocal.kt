/*
 * Exposes a composition local for the bring-into-view parent, created with DefaultParentProvider,
 * which supplies null.
 */
package app.ui.viewport

import app.ui.local.ProvidableLocal
import app.ui.local.localOf

abstract class BringIntoViewLocal {
    companion object {
        val LocalParent: ProvidableLocal<BringIntoViewParent?> = localOf(
            DefaultParentProvider
        )
    }
}
