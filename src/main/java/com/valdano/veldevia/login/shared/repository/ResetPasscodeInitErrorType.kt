/*
 * Captures ErrorResponse? as a runtime Type that Gson can deserialize into.
 */
package com.valdano.veldevia.login.shared.repository

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse

class ResetPasscodeInitErrorType : TypeToken<ErrorResponse?>()
