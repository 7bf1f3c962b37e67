/*
 * Subclassing TypeToken captures ErrorResponse as a reflective Type for parsing.
 */
package com.valdano.veldevia.ipo.repository

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse

private class UserStatusErrorType : TypeToken<ErrorResponse>() {}
