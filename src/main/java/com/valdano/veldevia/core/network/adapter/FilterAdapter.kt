/*
 * Gson adapter that picks the concrete Filter class from its operator string, in both directions.
 * deserialize reads "operator" from the JSON object and serialize reads it from the Filter; each
 * then hands the binding back to Gson's context with AndFilter or EqualsFilter as the target type.
 */
package com.valdano.veldevia.core.network.adapter

import app.filter.AndFilter
import app.filter.EqualsFilter
import app.filter.Filter
import app.filter.FilterOperator
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class FilterAdapter : JsonDeserializer<Filter>, JsonSerializer<Filter> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): Filter? {
        val jsonObject = json?.asJsonObject
        // A missing operator field, or null json, throws here; a JSON value that is not an object
        // fails earlier in asJsonObject.
        if (jsonObject?.get("operator") == null) {
            throw JsonParseException("Field type was null in type")
        } else {
            val type = jsonObject.get("operator").asString
            // Operators other than AND and EQUALS read as null, as does a null context.
            return when (FilterOperator.fromValue(type)) {
                FilterOperator.AND -> {
                    context?.deserialize(json, AndFilter::class.java)
                }
                FilterOperator.EQUALS -> {
                    context?.deserialize(json, EqualsFilter::class.java)
                }
                else -> null
            }
        }
    }

    override fun serialize(
        src: Filter?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        return when (FilterOperator.fromValue(src?.operator)) {
            FilterOperator.AND -> {
                context?.serialize(src, AndFilter::class.java)
            }
            FilterOperator.EQUALS -> {
                context?.serialize(src, EqualsFilter::class.java)
            }
            else -> null
        }
    }

}
