package com.valdano.galvoza.core.serialize.gson

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

/**
 * Base for gson adapters that both serialize and deserialize [T]
 * */
public abstract class SerializationAdapterProvider<T> : JsonDeserializer<T>, JsonSerializer<T>
