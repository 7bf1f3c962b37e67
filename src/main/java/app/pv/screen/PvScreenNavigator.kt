/*
 * Launches the PV activity on first composition with an intent that the view model builds from the
 * tenant name, intent and token. When that activity finishes, the composable returns to the
 * previous screen. A remembered flag drives a LaunchedEffect that performs the launch. The result
 * callback, on RESULT_OK, packs either the "sdk_error" extra or a completion mark into a
 * KycSdkResult, saves it on the previous back-stack entry under "KYC", and then calls
 * onBackPressed.
 */
package app.pv.screen

import androidx.hilt.navigation.compose.hiltViewModel
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.valdano.veldevia.common.util.putSavedState
import com.valdano.veldevia.pv.activity.PVActivity
import com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel
import app.kyc.result.KycSdkResult

/**
 * Starts PV activity for the given tenantName and token
 */
@Composable
fun PvScreenNavigator(
  tenantName: String,
  intent: String,
  token: String,
  navHostController: NavHostController,
  model: PvScreenNavigatorViewModel = hiltViewModel(),
  onBackPressed: () -> Unit,
) {

  val content = LocalContext.current
  val showResult = remember { mutableStateOf(true) }
  val launcher = rememberLauncherForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
  ) {
    if (it.resultCode == Activity.RESULT_OK) {
      reportSdkError(it, navHostController)
    }
    showResult.setFlag(false)
    onBackPressed()
  }

  // The effect is keyed on the flag. Clearing it right after the launch restarts the effect with
  // false, which does nothing, so later recompositions do not launch the activity again.
  LaunchedEffect(showResult.isFlagSet()) {
    if (showResult.isFlagSet()) {
      launcher.launch(
        PVActivity.createIntent(
          content,
          model.composeNavigator(tenantName, intent, token),
        ),
      )
      showResult.setFlag(false)
    }
  }
}

private fun MutableState<Boolean>.setFlag(flag: Boolean) {
  value = flag
}

private fun MutableState<Boolean>.isFlagSet(): Boolean {
  return value
}

private fun reportSdkError(
  result: ActivityResult,
  navHostController: NavHostController,
) {
  val kycSdkResult = KycSdkResult()
  val sdkError = result.data?.getStringExtra("sdk_error")
  // Whether the extra is present decides the case: if it is, an error code is recorded; if not,
  // KYC counts as completed.
  if (result.data?.hasExtra("sdk_error") == true) {
    kycSdkResult.errorCode = sdkError
  } else {
    kycSdkResult.isKycCompleted = true
  }

  result.data?.getStringExtra("sdk_error")?.let {
    kycSdkResult.errorCode = it
  }
  //Value will be set for KYC
  navHostController.previousBackStackEntry?.putSavedState(
    key = "KYC",
    value = kycSdkResult,
  )
}
