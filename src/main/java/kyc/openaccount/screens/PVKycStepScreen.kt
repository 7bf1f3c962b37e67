/*
 * Renders a KYC step screen driven by four state flows of PVKycStepScreenViewModel. One string
 * flow triggers navigation, while a kill-switch payload, an error payload and a loading flag
 * choose what is drawn. PVKycStepScreen collects the flows, hands the drawing choice to
 * ScreenContent and the routing to HandleNavigation, which also sends system back presses to the
 * caller's onBackPressed. Retrying from the error sheet calls startKycLoad on the same view model.
 */
package kyc.openaccount.screens

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import ape.text.ApeText
import app.killswitch.ui.KillSwitchWidget as killSwitchWidget
import app.theme.ApeTheme
import app.ui.util.navigateToRoute
import accountopening.checklist.KycErrorSheet as KycErrorBottomSheet
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.PVKycStepScreenViewModel
import killswitch.KillSwitchData
import resources.UpdateAppStrings

@Composable
internal fun PVKycStepScreen(
    navController: NavController,
    model: PVKycStepScreenViewModel = hiltViewModel<PVKycStepScreenViewModel>(),
    onBackPressed: () -> Unit
) {
    // The local names differ from the flow names: errorState holds resumeResultFlow, stepInfo
    // holds errorFlow and title holds resultFlow, and each is passed on by position below.
    val errorState = model.resumeResultFlow.collectAsState()
    val isLoading = model.loadingFlow.collectAsState()
    val stepInfo = model.errorFlow.collectAsState()
    val title = model.resultFlow.collectAsState()
    ScreenContent(
        isLoading.value,
        model,
        stepInfo.value,
        errorState.value,
        onBackPressed
    )
    // This runs on every recomposition, but its LaunchedEffect only fires again when the
    // resultFlow value changes.
    HandleNavigation(title.value, navController, onBackPressed)
}

@Composable
private fun HandleNavigation(
    value: String?,
    navController: NavController,
    onBackPressed: () -> Unit
) {
    BackHandler {
        onBackPressed.invoke()
    }
    // Keyed on the route string, so a non-null value navigates once per distinct value, the same
    // route emitted twice in a row does not navigate again, and null does nothing.
    LaunchedEffect(value) {
        value?.let {
            navController.navigateToRoute(
                navController,
                it
            )
        }
    }
}

@Composable
private fun LoadingView(loadingStr: String) {
    Column(
        modifier = Modifier, horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The indicator centres itself even though the column aligns its children to the start.
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ApeTheme.colors.primary,
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        ApeText(
            loadingStr,
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
private fun ScreenContent(
    isLoading: Boolean,
    model: PVKycStepScreenViewModel,
    stepInfo: KillSwitchData?,
    errorState: ChimeraErrorCodeVM?,
    onBackPressed: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Branch order sets priority: kill-switch data wins over an error, and an error wins over
        // loading; when all three are empty the box shows nothing.
        when {
            stepInfo != null -> {
                // onShown records a KYC exit event when the widget appears, while the trailing
                // action records a KYC start and then leaves through onBackPressed.
                killSwitchWidget(Modifier,
                    stepInfo.title,
                    stepInfo.subTitle,
                    onShown = {
                        model.trackKycExit()
                    }) {
                    model.trackKycStart()
                    onBackPressed.invoke()
                }
            }

            errorState != null -> {
                // The retry callback restarts loading through startKycLoad, and dismissing calls
                // onBackPressed.
                KycErrorBottomSheet(errorState.title, errorState.subTitle, false, {
                    model.startKycLoad()
                }, onBackPressed)
            }

            isLoading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingView(stringResource(UpdateAppStrings.loadingMessage))
                }
            }
        }

    }
}
