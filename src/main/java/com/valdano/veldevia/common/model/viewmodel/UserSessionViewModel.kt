/*
 * Reports whether the user session is valid, blocking the calling thread on the helper's
 * suspending check.
 */
package com.valdano.veldevia.common.model.viewmodel

import kotlinx.coroutines.runBlocking
import session.SessionHelper

class UserSessionViewModel(
    private val userSession: SessionHelper
) : BaseViewModel() {

    fun checkSession(): Boolean {
        return runBlocking {
            userSession.isSessionValid()
        }
    }
}
