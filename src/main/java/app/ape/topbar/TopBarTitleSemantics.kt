/*
 * A function object used as a semantics block: invoking it on a receiver sets the content
 * description to the stored title.
 */
package app.ape.topbar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class TopBarTitleSemantics(val title: String): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = title
    }
}
