/*
 * Builds the screen that offers to turn on biometric login, and sends the user on once they
 * accept, skip or go back. It collects the view model's UI state, biometric status and loading
 * flag as Compose state. The CTA button calls the view model and leaves it to set the loading
 * flag, which makes the screen show the system biometric prompt. A SUCCESS status, the skip button
 * and the back gesture all end in routeAfterBiometric, which uses the view model's initiation mode
 * to choose between navigating to a target and navigating up.
 */
package enablebiometric.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ape.button.AldaNorFWPrimaryLarge
import te.AldaNorFWTertiaryLarge
import imageurl.ImageFormat
import imageurl.ImageUrlBuilder
import app.killswitch.ui.SnackBarHostWithMessage
import app.login.resources.ResourceKeys
import app.navigation.HurdleNavigator.navigateAndPopUpTo
import app.theme.ApeTheme
import app.ui.util.toUpperCaseDefault
import uistate.DiscoveryState
import app.killswitch.ui.model.OrderListUiState
import app.watchlist.addnewtail.SecureScreen
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.image.RemoteImage
import ape.text.ApeText
import com.valdano.veldevia.login.enablebiometric.viewmodel.EnableBiometricViewModel
import login.ppi.ui.WealthIconWithTitle

@Composable
@Suppress("LongMethod")
fun EnableBiometricScreen(
  navHostController: NavHostController,
  model: EnableBiometricViewModel = hiltViewModel()
) {
  SecureScreen()
  // The cast throws if the screen is hosted by an activity that is not a FragmentActivity, and the
  // prompt call below needs that type.
  val context = LocalContext.current as FragmentActivity
  val uiState by model.uiStateFlow.collectAsState()
  // Reads IDLE until the biometric flow emits, so the screen starts out not loading and not
  // routing.
  val status by model.biometricStateFlow.collectAsState(initial = DiscoveryState.IDLE)
  // This is kept as a State object, not delegated, so the same object can be the LaunchedEffect
  // key below while its value gates the effect.
  val trigger = model.loadingFlow.collectAsState()

  Scaffold(
    snackbarHost = {
      SnackBarHostWithMessage(
        hostState = it,
        uiState = uiState
      )
    },
  ) { _ ->
    androidx.compose.foundation.layout.Column {
      WealthIconWithTitle(
        modifier = Modifier
          .padding(top = ApeTheme.spacing.medium)
          .padding(horizontal = ApeTheme.spacing.medium)
      )
      // This element and the text column below both use weight(1f), so after the header they split
      // the remaining height equally.
      RemoteImage(
        url = ImageUrlBuilder(context).path("stocks/mobile")
          .name("enable_biometrics")
          .format(ImageFormat.PNG).width(340.dp)
          .height(360)
          .build(),
        contentDescription = "biometric_logo",
        modifier = Modifier
          .fillMaxWidth()
          .width(340.dp)
          .padding(top = ApeTheme.spacing.medium)
          .weight(1f)
      )
      Column(
        modifier = Modifier
          .padding(ApeTheme.spacing.large)
          .weight(1f),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // True while either the UI state is LoadingState or the biometric status is PROGRESS; e.g.
        // an IDLE status with a LoadingState UI still counts as loading.
        val isLoading =
          uiState is OrderListUiState.LoadingState || status == DiscoveryState.PROGRESS
        ApeText(
          text = stringResource(id = ResourceKeys.TITLE),
          modifier = Modifier
            .padding(top = ApeTheme.spacing.medium)
            .align(Alignment.CenterHorizontally),
          style = ApeTheme.typography.titleMedium.copy(
            color = ApeTheme.colors.primaryText,
            textAlign = TextAlign.Start
          )
        )
        ApeText(
          text = stringResource(id = ResourceKeys.SUBTITLE),
          modifier = Modifier
            .padding(top = ApeTheme.spacing.small)
            .align(Alignment.CenterHorizontally),
          style = ApeTheme.typography.bodyMedium.copy(
            color = ApeTheme.colors.secondaryText,
            textAlign = TextAlign.Start
          )
        )
        // The loading flag is passed to the button state as isSecondary.
        AldaNorFWPrimaryLarge(
          Modifier.padding(top = ApeTheme.spacing.xLarge),
          state = ButtonStateHolder(isPrimary = true, isSecondary = isLoading),
          text = stringResource(id = ResourceKeys.CTA).toUpperCaseDefault(),
          buttonStyle = ButtonStyle.BRAND_PRIMARY,
          onClick = { model.onCtaClicked() }
        )
        // Skipping reports the skip to the view model before routing, so the view model records it
        // before the screen leaves.
        AldaNorFWTertiaryLarge(
          modifier = Modifier.padding(top = ApeTheme.spacing.xxLarge),
          text = stringResource(id = ResourceKeys.SKIP).toUpperCaseDefault(),
          onClick = {
            model.onSkipClicked()
            routeAfterBiometric(navHostController, model, false)
          }
        )
      }
      if (trigger.value) {
        // The key is the same State object on every recomposition, so the prompt is shown once
        // each time the flag turns true and this block enters composition, not on every
        // recomposition.
        LaunchedEffect(trigger) {
          model.showBiometricPrompt(context)
        }
      }
      // Keyed on status, so the success check reruns whenever the biometric status changes.
      LaunchedEffect(status) {
        // Any other status, including PROGRESS, causes no navigation.
        if (status == DiscoveryState.SUCCESS) {
          routeAfterBiometric(navHostController, model, true)
        }
      }
      // The system back gesture follows the same path as the skip button.
      BackHandler {
        model.onSkipClicked()
        routeAfterBiometric(navHostController, model, false)
      }
    }
  }
}

/**
 * Shared exit path for success, skip and back, so all three use the same navigation rule.
 */
private fun routeAfterBiometric(
  navController: NavHostController,
  model: EnableBiometricViewModel,
  isSuccess: Boolean
) {
  // Mode 1 navigates to the target supplied by the view model; any other mode goes back.
  when(model.getInitiationMode()) {
    1 -> {
      // Navigates to the target fetched from the view model through the HurdleNavigator pop-up-to
      // helper.
      navigateAndPopUpTo(navController, model.fetchNavigationTarget())
    }
    else -> {
      navController.navigateUp()
    }
  }
}
