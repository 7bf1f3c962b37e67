/*
 * Drives a PIN setup screen around a PinSetupWorkflow. resetWorkflow registers this view model as
 * the workflow callback, and onCleared removes it again. observeWorkflow starts the workflow and
 * asks it for a PIN. The workflow then answers through processResponse, which sets an error state,
 * or through sendHurdleEvent, which stores the hurdle and sets a success state. uiState moves from
 * Loading to LoadingState and then to ErrorState or SuccessState.
 */
package com.valdano.veldevia.login.pin.peldera

import android.content.Context
import androidx.compose.ui.unit.dp
import auth.hurdle.HurdleElement
import imageurl.ImageUrlBuilder
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow
import hurdle.workflow.HurdleCallback
import hurdle.workflow.HurdleRequestOptions
import killswitch.PinAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.route.Route
import app.remoteconfig.UserConfig
import app.thread.TaskExecutor
import app.killswitch.ui.model.OrderListUiState
import app.ui.util.empty
import app.ui.util.launchInLifecycleScope

class PeldeRaViewModel(private val context: Context,
                                private val workflow: PinSetupWorkflow,
                                private val userConfig: UserConfig) : BaseViewModel(), HurdleCallback {

    /**
     * Dimensions in dp that are passed to the image URL builder, so the requested image matches
     * the card size.
     */
    companion object {
        private val CARD_WIDTH = 360.dp
        private val CARD_HEIGHT = 270.dp
    }

    /**
     * Read from the workflow on each access, so it is never cached here.
     */
    val stepCount: Int
        get() = workflow.stepCount

    /**
     * Typed Any? so it can hold the empty-string placeholder and then whatever ImageUrlBuilder.build()
     * returns. Init replaces the placeholder during construction, so collectors get the built
     * value.
     */
    private val _state: MutableStateFlow<Any?> = MutableStateFlow(String.empty())
    val state: StateFlow<Any?> = _state
    /**
     * With no replay and no extra buffer, a value emitted while nothing collects is dropped, so
     * collectors must already be subscribed.
     */
    private val errorChannel = MutableSharedFlow<String?>()
    val errors: SharedFlow<String?> = errorChannel
    /**
     * Stays null until the workflow first calls sendHurdleEvent.
     */
    private val _hurdleState = MutableStateFlow<HurdleElement?>(null)
    val hurdleState: StateFlow<HurdleElement?> = _hurdleState

    private val _uiState = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val uiState: StateFlow<OrderListUiState> = _uiState

    init {
        _state.value = ImageUrlBuilder(context)
            .directory("stocks/mobile")
            .fileName("Activate_passcode")
            .width(CARD_WIDTH)
            .height(CARD_HEIGHT)
            .build()
    }

    // Navigation requests are not handled on this screen.
    override fun sendNavigation(navigation: HurdleRequestOptions) {}

    override fun onCleared() {
        super.onCleared()
        // tryEmit does not suspend, which suits onCleared, as it is not a suspend function.
        errorChannel.tryEmit(null)
        _uiState.value = OrderListUiState.Loading
        workflow.removeCallback(this)
    }

    fun resetWorkflow() {
        // Registers this for processResponse and sendHurdleEvent. Must be paired with removeCallback in
        // onCleared.
        workflow.addCallback(this)

    }

    /**
     * uiState is set between start and requestPin, so the loading state shows before the PIN
     * request begins.
     */
    fun observeWorkflow() = TaskExecutor.getIoScope().launch {
        workflow.start()
        _uiState.value = OrderListUiState.LoadingState()
        workflow.requestPin()
    }


    fun resetPin() = launchInLifecycleScope {
        // The route carries the RESET_PIN action name, and collectors of errors receive this route
        // string.
        val route = Route.LoginRoute.SetupPinRoute.withPin(PinAction.RESET_PIN.name)
        errorChannel.emit(route)
    }




    override suspend fun processResponse(response: ErrorResponse?) {
        // The configured login message is loaded on every call and passed with the response. Only
        // the subTitle of the result reaches uiState.
        val default = userConfig.loadLoginErrorMessage()
        val error = errorFromResponse(response, default)
        _uiState.value = OrderListUiState.ErrorState(error.subTitle)
    }

    override fun sendHurdleEvent(result: HurdleElement?) {
        // Any result, null included, replaces the stored hurdle and always leads to SuccessState.
        _hurdleState.update { result }
        _uiState.value = OrderListUiState.SuccessState()
    }



}
