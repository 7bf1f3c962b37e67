package accounts.about

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.resources.StringResources
import com.valdano.veldevia.accounts.aboutApp.screen.AboutViewModel
import com.valdano.veldevia.common.util.openUrl
import kotlinx.coroutines.launch
import listitem.NavigationListItem
import ape.titlebar.ApeTitleBarL2 as AppTopBar

/**
 * The about page: terms and privacy policy, each opened in the browser from the URL the view model
 * loads.
 */
@Composable
fun AboutAppScreen(
    navHostController: NavHostController,
    aboutViewModel: AboutViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {
    val scope = rememberCoroutineScope()
    Column {
        AppTopBar(title = stringResource(StringResources.aboutTitle), onBackClick = onBackPressed)
        NavigationListItem(
            text = stringResource(StringResources.disclaimerAndTermsAndConditions),
            itemClickListener = {
                scope.launch { navHostController.openUrl(aboutViewModel.fetchTermsAndConditions()) }
            }
        )
        NavigationListItem(
            text = stringResource(StringResources.privacyPolicy),
            itemClickListener = {
                scope.launch { navHostController.openUrl(aboutViewModel.fetchPrivacyPolicy()) }
            }
        )
    }
}
