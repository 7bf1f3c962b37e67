/*
 * Gson type token that carries the ErrorResponse type for deserialization.
 */
package com.valdano.veldevia.ipo.preTransaction.data

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse

class IpoRequestProviderErrorResponseToken1 : TypeToken<ErrorResponse>() {}
