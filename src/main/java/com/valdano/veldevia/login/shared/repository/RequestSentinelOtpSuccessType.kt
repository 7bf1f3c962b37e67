/*
 * Captures SentinelGenerateOtpResponseData? as a runtime Type for Gson to deserialize a success
 * body.
 */
package com.valdano.veldevia.login.shared.repository

import app.hurdle4.SentinelGenerateOtpResponseData
import com.google.gson.reflect.TypeToken

class RequestSentinelOtpSuccessType : TypeToken<SentinelGenerateOtpResponseData?>()
