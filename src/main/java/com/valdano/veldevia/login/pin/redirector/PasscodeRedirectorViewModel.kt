/*
 * Works out where the passcode step should redirect. On construction it launches a coroutine in
 * the lifecycle scope that fetches the user config and writes a route path into state.
 */
package com.valdano.veldevia.login.pin.redirector

import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.route.Route
import user.UserRepository
import app.ui.util.empty
import app.ui.util.launchInLifecycleScope

class PasscodeRedirectorViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Holds the empty string until the fetch finishes. It stays empty if fetchUserConfig throws,
     * because the assignment in updateRedirect is then never reached.
     */
    private val _state: MutableStateFlow<String> = MutableStateFlow(String.empty())
    val state: StateFlow<String> = _state.asStateFlow()

    init {
        launchInLifecycleScope {
            updateRedirect()
        }
    }

    private suspend fun fetchPasscodeStatus(): String {
        // Both outcomes currently lead to the same route.
        return when (userRepository.fetchUserConfig().passcodeSet) {
            true -> redirectPath()
            else -> redirectPath()
        }
    }

    /**
     * Returns the path of SetPasscodeRoute, which is what the state ends up holding.
     */
    private fun redirectPath(): String {
        return Route.LoginRoute.SetPasscodeRoute.path
    }

    private suspend fun updateRedirect() {
        _state.value = fetchPasscodeStatus()
    }
}
