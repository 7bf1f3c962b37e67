package accounts.about

import androidx.compose.runtime.Composable
import app.ui.util.empty
import ape.titlebar.ApeTitleBarL2 as AppTopBar

/**
 * The membership page, reached by its deep link; nothing in the first commit gives it content, so it
 * shows its title bar only.
 */
@Composable
fun MembershipDetailsScreen(onBackPressed: () -> Unit) {
    AppTopBar(title = String.empty(), onBackClick = onBackPressed)
}
