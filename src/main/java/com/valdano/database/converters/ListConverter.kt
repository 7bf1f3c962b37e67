/*
 * Converts lists to and from JSON with one shared Gson instance. toJson of null returns the text
 * null, and null JSON input makes the readers return null.
 */
package com.valdano.database.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.profile4.DematAccountDetails

class ListConverter {
    private val gson = Gson()

    fun toJson(list: List<*>?): String {
        return gson.toJson(list)
    }

    fun toJsonUnchecked(list: List<*>?): String? {
        return gson.toJson(list)
    }

    fun toArray(json: String?): List<*>? {
        // The element type is fixed to nullable String.
        val listType = object : TypeToken<List<String?>?>() {}.type
        return gson.fromJson<List<*>?>(json, listType)
    }

    fun toDematAccountDetailsArray(json: String?) : List<DematAccountDetails>? {
        val listType = object : TypeToken<List<DematAccountDetails>>() {}.type
        return gson.fromJson(json, listType)
    }
}
