/*
 * Declares the Gson type token for deserializing Sentinel OTP generation response data.
 */
package com.valdano.veldevia.login.email.verifyemail.repository

import app.hurdle4.SentinelGenerateOtpResponseData
import com.google.gson.reflect.TypeToken

internal class SentinelOtpResponseTypeToken :
    TypeToken<SentinelGenerateOtpResponseData>()
