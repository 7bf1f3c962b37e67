/*
 * Gson type token for ErrorResponse, declared the same way as Token1.
 */
package com.valdano.veldevia.ipo.preTransaction.data

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse

class IpoRequestProviderErrorResponseToken2 : TypeToken<ErrorResponse>() {}
