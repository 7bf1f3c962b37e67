package app.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ape.titlebar.ApeTitleBarL2
import app.navigation.route.Route
import app.resources.StringResources
import listitem.NavigationListItem
import scaffold.ApeScaffold

/**
 * The account preferences list (the preferences graph's start): one row for each preference
 * screen the account menu's preferences group names, chart preferences and order preview.
 */
@Composable
fun accountPreferencesScreen(navHostController: NavHostController, onBack: () -> Unit) {
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(title = stringResource(StringResources.preferencesTitle), onBackClick = onBack)
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            NavigationListItem(
                text = stringResource(StringResources.chartPreferences),
                itemClickListener = {
                    navHostController.navigate(Route.AccountsRoute.PreferencesRoute.ChartsPreferencesRoute.path)
                }
            )
            NavigationListItem(
                text = stringResource(StringResources.showOrderPreview),
                itemClickListener = {
                    navHostController.navigate(Route.AccountsRoute.PreferencesRoute.ShowOrderPreviewRoute.path)
                }
            )
        }
    }
}
