/*
 * Gson TypeToken for Any, constructible only within this module.
 */
package com.valdano.veldevia.core.network.response

import com.google.gson.reflect.TypeToken

class NetworkResponseGetErrorResponse1 internal constructor(): TypeToken<Any>() {

}
