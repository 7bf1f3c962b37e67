/*
 * Subclasses Gson's TypeToken to capture the nullable Any type at runtime.
 */
package com.valdano.veldevia.webview.network

import com.google.gson.reflect.TypeToken

class RequestProviderGenericResponseTypeToken : TypeToken<Any?>()
