/*
 * Captures the type JsonObject? for Gson calls that take a Type.
 */
package com.valdano.veldevia.analytics.provider

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class JsonObjectTypeToken : TypeToken<JsonObject?>()
