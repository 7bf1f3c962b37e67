package app.ape.topbar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import x1.t_2

/**
 * Semantics block object that applies the title to each receiver.
 */
class TopBarTitleSemantics(val title: String): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        t_2.T(semantics, title)
    }
}
