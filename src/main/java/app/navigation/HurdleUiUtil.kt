/*
 * Connects hurdle workflow requests to Compose navigation. Composables observe state and launch
 * effects that call handleUiState, which either restarts the app, pops back, or navigates to a
 * tagged route. HandleNavigation skips all of this while a hurdle is active. It resets the view
 * model after requests that end in neither a restart nor a pop. The other composables are thin
 * wrappers for OTP entry and the resend link.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import app.hurdle.util.NavGraphHolder
import app.navigation.route.Route
import app.pininput.PinInputField
import app.resources.ImageKeys
import app.resources.ResourceKeys
import app.theme.ApeTheme
import app.ui.util.empty
import app.watchlist.addnewtail.ResendLink
import com.valdano.veldevia.common.util.putSavedStateFromOwner
import com.valdano.veldevia.common.util.restartApp
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.LoginHurdleViewModel
import hurdle.workflow.HurdleRequestOptions

@Composable
internal fun HandleAccountBlockedBottomSheet(
    blockedType: State<Int>,
    navHostController: NavHostController,
    popUp: Boolean = true,
) {
    val blockCodeValue = blockedType.value
    if (blockCodeValue != 5) {
        // The effect is keyed on the State object, not its value. It fires when a code other than
        // 5 first enters composition, but a change from one non-5 code to another does not
        // relaunch it.
        LaunchedEffect(blockedType) {
            navHostController.navigate(
                route = Route.LoginRoute.AccountBlockedRoute.withReason(
                    blockCodeValue,
                    String.empty()
                )
            ) {
                // If the graph has no route, the builder returns early, so navigation still
                // happens but nothing is popped.
                if (popUp) popUpTo(navHostController.graph.route ?: return@navigate)
            }
        }
    }
}

@Composable
internal fun HandleNavigation(
    hurdleViewModel: LoginHurdleViewModel,
    navHostController: NavHostController
) {
    val navigationState = hurdleViewModel.navigationFlow.collectAsState(initial = null)
    // The effect restarts for each new emitted value; the initial null does nothing.
    LaunchedEffect(navigationState.value) {
        if (hurdleViewModel.isHurdleActive) return@LaunchedEffect
        navigationState.getState()?.let { state ->
            if (handleUiState(state, navHostController)) return@LaunchedEffect
            // The reset runs after a navigation or when the request has no tag. A true result
            // (restart or pop) skips it.
            hurdleViewModel.reset()
        }
    }
}

private fun State<HurdleRequestOptions?>.getState() = this.value

@Composable
fun OtpEditBox(
    length: Int,
    modifier: Modifier = Modifier,
    hint: String = String.empty(),
    enabled: Boolean = true,
    pinText: String = String.empty(),
    isError: Boolean = false,
    onChange: (String) -> Unit
) {
    PinInputField(
        modifier = modifier,
        value = pinText,
        maxLength = length,
        isEnabled = enabled,
        isError = isError,
        onTextChange = onChange
    )
}


@Composable
fun ResendOtpView(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    seconds: Int = 0,
    resendText: String = stringResource(id = ResourceKeys.resendOtpText),
    resendTimerText: String = stringResource(id = ResourceKeys.resendOtpTimerText),
    onClick: () -> Unit,
) {
    val textColor =
        if (enabled) ApeTheme.colors.textPrimary else ApeTheme.colors.textSecondary
    ResendLink(
        modifier = modifier,
        text = if (seconds > 0) String.format(resendTimerText, "($seconds sec)") else resendText,
        icon = painterResource(id = ImageKeys.resendIcon),
        enabled = enabled,
        contentColor = textColor,
        onClick = onClick
    )
}

fun handleUiState(
    it: HurdleRequestOptions,
    navHostController: NavHostController
): Boolean {
    // This is checked first, so a retryable request restarts the app and every other field is
    // ignored.
    if (it.retryable) {
        navHostController.context.restartApp()
        return true
    }
    // The first element must be a String for the cast to succeed. The state is written before the
    // pop or navigation below.
    it.state?.let { pair ->
        navHostController.putSavedStateFromOwner(pair.first as String, pair.second)
    }
    if (it.autoSubmit) {
        navHostController.popBackStack()
        return true
    }
    // Without a tag nothing navigates, and returning false lets the caller reset.
    val tag = it.tag ?: return false
    if (it.cancellable) {
        HurdleNavigator.navigateAndPopUpTo(navHostController, tag)
    } else {
        val navOptions: NavOptions =
            it.data ?: NavGraphHolder.navOptions
        navHostController.navigate(tag, navOptions)
    }
    return false
}

/**
 * Follows each navigation request the state holds, as [handleUiState] decides.
 */
@Composable
fun HandleNavigationEvent(
    navigationState: State<HurdleRequestOptions?>,
    navHostController: NavHostController
) {
    // Unlike HandleNavigation, this ignores the Boolean result and does no reset or active-hurdle
    // check.
    LaunchedEffect(navigationState.value) {
        navigationState.value?.let { handleUiState(it, navHostController) }
    }
}
