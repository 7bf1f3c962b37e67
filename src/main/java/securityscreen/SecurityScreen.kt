/*
 * Draws a screen with a titled top bar and a single list entry for changing the PIN, connecting
 * both to caller callbacks and the view model. Tapping the entry notifies the model first and then
 * calls openChangeIxsaLor. The back arrow only calls onBackPressed.
 */
package securityscreen

import accounts.profile.ui.navigationItem
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import ape.titlebar.ApeTitleBarL2
import com.valdano.veldevia.accounts.security.viewmodel.SecurityViewModel
import resources.StringResources

/**
 * The model defaults to a Hilt-provided SecurityViewModel, so callers normally pass only the two
 * callbacks.
 */
@Composable
internal fun SecurityScreen(
    openChangeIxsaLor: () -> Unit,
    onBackPressed: () -> Unit,
    model: SecurityViewModel = hiltViewModel()
) {
    Scaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(StringResources.securityTitle),
                onBackClick = { onBackPressed() }
            )
        },
        content = {
            LazyColumn {
                // This item is the only row in the lazy list.
                item {
                    navigationItem(
                        title = stringResource(StringResources.changePinLabel),
                        onClick = {
                            model.onChangePinClicked()
                            openChangeIxsaLor()
                        }
                    )
                }
            }
        }
    )
    // This sits in an effect, so it runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.onScreenLoaded()
    }
}
