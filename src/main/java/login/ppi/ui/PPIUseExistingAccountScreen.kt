package login.ppi.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.navigation.route.Route
import app.theme.LocalApeSpacing as LocalSpacing
import com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.PhonepeIconTitleSubtitle as IconTitleSubtitle
import resources.R

/**
 * The get-started choice: sign in with an existing account or register a new one; either opens
 * the phone-number screen with the matching login config.
 */
@Composable
fun PPIUseExistingAccountScreen(
    navHostController: NavHostController,
    model: GetStartedViewModel = hiltViewModel()
) {
    LaunchedEffect(Unit) { model.trackPageLoaded() }
    model.configJsonFlow.collectAsState().value?.let { config ->
        LaunchedEffect(config) {
            model.clearConfigJson()
            navHostController.navigate(Route.LoginRoute.PhoneNumberLoginRoute.withConfig(config))
        }
    }
    Column(modifier = Modifier.padding(LocalSpacing.current.spacingXLarge)) {
        IconTitleSubtitle(
            title = stringResource(R.string.get_started_title),
            subtitle = stringResource(R.string.get_started_subtitle)
        )
        AppButton(
            modifier = Modifier.padding(top = LocalSpacing.current.spacingXLarge).fillMaxWidth(),
            buttonData = AppButtonModel(text = stringResource(R.string.get_started_existing), onClick = { model.onCtaClicked(false) })
        )
        AppButton(
            modifier = Modifier.padding(top = LocalSpacing.current.spacingXSmall).fillMaxWidth(),
            buttonData = AppButtonModel(text = stringResource(R.string.get_started_register), onClick = { model.onCtaClicked(true) })
        )
    }
}
