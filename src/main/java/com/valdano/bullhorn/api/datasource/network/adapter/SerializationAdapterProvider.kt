/*
 * Combines Gson's serializer and deserializer for nullable T, so one subclass handles both
 * directions.
 */
package com.valdano.bullhorn.api.datasource.network.adapter

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

abstract class SerializationAdapterProvider<T> :
    JsonSerializer<T?>, JsonDeserializer<T?>
