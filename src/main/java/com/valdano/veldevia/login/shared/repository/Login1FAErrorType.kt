/*
 * Subclassing TypeToken captures ErrorResponse as a runtime Type for parsing error bodies.
 */
package com.valdano.veldevia.login.shared.repository

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse

internal class Login1FAErrorType : TypeToken<ErrorResponse>()
