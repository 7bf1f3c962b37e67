/*
 * Shows the account information screen: it asks the view model to load the account-info section,
 * then renders the grouped rows from its state in a scrolling list. Tapping a row opens its route
 * and logs its analytics event when either one is present. Tapping a row's action copies the value
 * to the clipboard, logs the event if one is given, and sends a success message back through the
 * view model. That message returns on the actions flow and is shown by the snack bar host.
 */
package account.info.ui

import accounts.profile.ui.uiItems
import account.model.AccountScope
import ape.atoms.snackbar.ResultStatus
import ape.titlebar.ApeTitleBarL2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.killswitch.ui.SnackBarHost
import app.watchlist.addnewtail.SecureScreen
import com.valdano.veldevia.accounts.accountInfo.viewmodel.AccountsViewModel
import com.valdano.veldevia.common.util.copyToClipboard
import resources.StringResources
import scaffold.ApeScaffold
import snackbar.SnackBarMessage

@Composable
fun AccountInformationScreen(
    onBackPressed: () -> Unit,
    openRoute: (String) -> Unit
) {
    SecureScreen()
    val viewModel: AccountsViewModel = hiltViewModel()
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Resolved here because stringResource is composable and cannot be called inside the click
    // callback below.
    val copyTitle = stringResource(StringResources.copySuccessMessage)
    // The initial value is null, so the snack bar host gets no message until the view model emits
    // its first action.
    val snackBarMessages by viewModel.actions.collectAsState(initial = null)

    // This call sits directly in the composable body, so it runs again on every recomposition, not
    // just once when the screen opens.
    viewModel.loadSection(AccountScope.AccountInfo)

    ApeScaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(StringResources.accountInfoTitle),
                onBackClick = onBackPressed
            )
        },
        snackbarHost = {
            SnackBarHost(snackbarHostState = it, messages = snackBarMessages)
        }
    ) { values ->
        val context = LocalContext.current
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(values)
        ) {
            // Each element of uiElements is itself a list, so one lazy item renders a whole group
            // of cells together.
            items(state.value.uiElements) { itemList ->
                itemList.forEach { item ->
                    uiItems(
                        profileCells = item,
                        onItemSelected = { navigationType ->
                            navigationType.route?.run { openRoute(this) }
                            navigationType.analyticsEvent?.run { viewModel.logAction(this) }
                        },
                        onActionClicked = { value, event ->
                            context.copyToClipboard(value)
                            if (event.isNotEmpty()) viewModel.logAction(event)
                            viewModel.handleAction(
                                SnackBarMessage(
                                    status = ResultStatus.Success,
                                    message = copyTitle
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
