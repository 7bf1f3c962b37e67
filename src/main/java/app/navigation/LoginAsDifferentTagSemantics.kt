/*
 * A semantics block that gives an element a fixed test tag, used on the hurdle option buttons.
 */
package app.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object LoginAsDifferentTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "login_as_different_button"
    }
}
