/*
 * Renders the bank accounts screen: a scaffold with a titled back bar above a scrolling column
 * built from the Hilt-provided view model's UI state. The back button only forwards to the
 * caller's onBackPressed.
 */
package bankaccounts.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.valdano.veldevia.accounts.bankAccounts.viewmodel.BankAccountsViewModel
import accounts.profile.ui.uiItems
import resources.StringResources
import scaffold.ApeScaffold
import app.watchlist.addnewtail.SecureScreen
import ape.titlebar.ApeTitleBarL2

@Composable
fun bankAccountsScreen(onBackPressed: () -> Unit) {
    SecureScreen()
    val viewModel: BankAccountsViewModel = hiltViewModel()
    // Collected as Compose state, so each new uiState emission recomposes the list below.
    val profileScreenState by viewModel.uiState.collectAsState()

    ApeScaffold(topBar = {
        ApeTitleBarL2(
            title = stringResource(StringResources.bankAccountsTitle),
            onBackClick = onBackPressed
        )
    }) {
        // Applies the scaffold's content padding so the rows start below the title bar.
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(it)) {
            // Each element of uiElements is itself a group, and every cell in it is drawn in turn
            // through uiItems within the same lazy item.
            items(profileScreenState.uiElements) {
                it.forEach {
                    uiItems(profileCells = it, onActionClicked = { _, _ -> })
                }
            }
        }
    }
}
