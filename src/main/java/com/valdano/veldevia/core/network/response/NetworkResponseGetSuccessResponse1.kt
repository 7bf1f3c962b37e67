/*
 * Gson TypeToken subclass whose captured type argument is Any.
 */
package com.valdano.veldevia.core.network.response

import com.google.gson.reflect.TypeToken

class NetworkResponseGetSuccessResponse1 : TypeToken<Any>() {

}
