package login.ppi.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.navigation.HurdleNavigator
import app.theme.ApeTheme
import app.theme.LocalApeSpacing as LocalSpacing
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel
import com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel
import login.ppi.component.AppButton
import login.ppi.component.AppButtonModel
import login.ppi.component.TopBar
import resources.R

/**
 * Phone sign-in failed: the title and message the view model works out from the error code, and a
 * way back to the phone-number screen.
 */
@Composable
fun PPILoginErrorScreen(
    navHostController: NavHostController,
    errorCode: String?,
    message: String?,
    sharedViewModel: SharedHurdleViewModel,
    model: PPILoginErrorViewModel = hiltViewModel()
) {
    LaunchedEffect(errorCode, message) { model.showError(errorCode, message) }
    val error by model.errorState.collectAsState()
    val toLogin = { HurdleNavigator.navigateToDefault(navHostController) }
    BackHandler(onBack = toLogin)
    Scaffold(topBar = { TopBar(title = error.first, onBackPress = toLogin) }) { _ ->
        Column(modifier = Modifier.padding(LocalSpacing.current.spacingXLarge)) {
            Text(text = error.first, style = ApeTheme.typography.headline)
            Text(
                modifier = Modifier.padding(top = LocalSpacing.current.spacingXSmall),
                text = error.second, style = ApeTheme.typography.bodyText
            )
            AppButton(
                modifier = Modifier.padding(top = LocalSpacing.current.spacingXLarge).fillMaxWidth(),
                buttonData = AppButtonModel(text = stringResource(R.string.login_try_again), onClick = toLogin)
            )
        }
    }
}
