/*
 * Builds a sized image URL for the set-passcode illustration at construction, publishes it on one
 * state flow and logs the page load. Clicking proceed logs a second event and publishes the PIN
 * setup route on another flow, for the screen to navigate by. Both flows hold an empty string
 * until their first value is set.
 */
package com.valdano.veldevia.login.pin.setpasscode

import android.content.Context
import app.navigation.route.Route
import app.ui.util.empty
import analytics.screen.LoginAnalytics
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import killswitch.PinAction
import androidx.compose.ui.unit.dp
import imageurl.ImageUrlBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SetPasscodeViewModel(
    private val context: Context,
    private val loginAnalyticsLogger: LoginAnalytics,
) : BaseViewModel() {

    private val setPasscodeState = MutableStateFlow(String.empty())
    val setPasscodeFlow: StateFlow<String> = setPasscodeState

    private val proceedState = MutableStateFlow(String.empty())
    val proceedFlow: StateFlow<String> = proceedState

    init {
        setPasscodeState.value = ImageUrlBuilder(context)
            .folder("stocks/mobile")
            .name("Set_password")
            .width(MAX_WIDTH)
            .height(MAX_HEIGHT)
            .build()

        loginAnalyticsLogger.log("LOGIN_SET_PIN_2FA_PAGE_LOADED")
    }

    fun onProceedClicked() {
        loginAnalyticsLogger.log("LOGIN_SET_PIN_2FA_PAGE_PROCEED_CLICKED")
        // The route carries the name of PinAction.SET_PIN as its pin argument.
        proceedState.value = Route.LoginRoute.SetupPinRoute.withPin(PinAction.SET_PIN.name)
    }

    companion object {
        private val MAX_WIDTH = 360.dp
        private val MAX_HEIGHT = 270.dp
    }
}
