/*
 * Shows the bid screen and passes the full KYC screen in as its KYC step. Closing the KYC screen
 * sets a remembered flag, which goes back to the bid screen as skipKyc.
 */
package app.ipo.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.ipo.bid.IpoBidScreen
import kyc.openaccount.screens.KycFullScreen
import elnevel.BannerType

@Composable
fun IpoApplyNavigator(
    mainNavHost: NavHostController,
) {
    // Starts false. Once the KYC screen's onClose sets it true, recomposition passes skipKyc =
    // true. The close action is remembered with this state as its key, so one instance is reused.
    val showBankDowntimePopup = remember { mutableStateOf(false) }

    IpoBidScreen(
        navHostController = mainNavHost,
        openCompleteKyc = {
            KycFullScreen(
                navHostController = mainNavHost,
                entryPoint = BannerType.PORTFOLIO,
                onBack = ToggleChangeAction,
                onClose = remember(showBankDowntimePopup) { SetFlagTrueAction(showBankDowntimePopup) }
            )
        },
        skipKyc = showBankDowntimePopup.value
    )
}

internal fun setFlag(
    model: MutableState<Boolean>,
    value: Boolean
) {
    model.value = value
}
