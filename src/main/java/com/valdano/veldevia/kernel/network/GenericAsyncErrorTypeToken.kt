/*
 * A Gson TypeToken subclass whose captured type is plain Any.
 */
package com.valdano.veldevia.kernel.network

import com.google.gson.reflect.TypeToken

class GenericAsyncErrorTypeToken : TypeToken<Any>()
