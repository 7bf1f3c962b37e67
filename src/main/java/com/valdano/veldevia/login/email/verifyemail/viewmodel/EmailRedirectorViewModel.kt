/*
 * Works out where to send the user after login by loading the user config once when the view model
 * is created. redirectTarget holds the result as a route string, and observers react when it
 * changes.
 */
package com.valdano.veldevia.login.email.verifyemail.viewmodel

import app.navigation.route.Route
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import user.UserRepository
/**
 * Resolves the redirect path: if the user already has an email on file, go to confirm;
 * otherwise go to add email.
 */
class EmailRedirectorViewModel(
    private val userRepository: UserRepository,
) : BaseViewModel() {

    /**
     * Holds String.empty() until the coroutine started in init writes a route, so an empty value
     * means the redirect is not resolved yet.
     */
    private val mutableRedirect = MutableStateFlow(String.empty())
    var redirectTarget: StateFlow<String> = mutableRedirect.asStateFlow()
        private set

    init {
        fetchRedirect()
    }

    private fun toRedirectPath(email: String): String =
        Route.LoginRoute.ConfirmEmailRoute.withEmail(email)

    private fun defaultRedirect(): String = Route.LoginRoute.AddEmailRoute.path

    private fun fetchRedirect() {
        launchInLifecycle {
            val status = userRepository.fetchUserConfig()
            // A null email falls back to the add-email path. Any non-null email, even an empty
            // one, is passed to withEmail.
            mutableRedirect.value = status.email?.let(::toRedirectPath) ?: defaultRedirect()
        }
    }
}
