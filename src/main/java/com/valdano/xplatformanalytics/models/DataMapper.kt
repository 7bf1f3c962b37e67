/*
 * Turns loosely typed values into typed lists and objects using one lazily built Gson. Most
 * methods serialize the input with toJson and parse it back into the target type, so any object
 * with a matching shape converts; parseListForMap and parseListForEventQueue instead parse
 * value.toString() as JSON text.
 */
package com.valdano.xplatformanalytics.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import database.models.DBFunnelEventResponses
import database.models.EventQueueDBModel

open class DataMapper {

    /**
     * Built on first access and reused by every parse call.
     */
    val gson: Gson by lazy { Gson() }

    fun parseListForCount(value: Any?): List<Count> {
        return gson.fromJson(gson.toJson(value), object : TypeToken<ArrayList<Count>>() {}.type)
    }

    fun parseListForFunnelEventResponse(value: Any?): List<DBFunnelEventResponses> {
        return gson.fromJson(gson.toJson(value), object : TypeToken<ArrayList<DBFunnelEventResponses>>() {}.type)
    }

    fun parseListForMap(value: Any?): List<Map<String, Any?>> {
        return gson.fromJson(value.toString(), object : TypeToken<ArrayList<Map<String, Any?>>>() {}.type)
    }

    fun parseListForValues(value: Any?): List<String> {
        return gson.fromJson(gson.toJson(value), object : TypeToken<ArrayList<String>>() {}.type)
    }

    fun parseListForEventQueue(value: Any?): List<EventQueueDBModel> {

        return gson.fromJson(value.toString(), object : TypeToken<ArrayList<EventQueueDBModel>>() {}.type)

    }

    fun parseFunnelEventResponse(value: Any?): DBFunnelEventResponses {
        return gson.fromJson(gson.toJson(value), DBFunnelEventResponses::class.java)
    }

    /**
     * Unlike the others, expects the JSON text itself as a String.
     */
    fun parseListForFunnel(value: String): List<FunnelInfos> {
        return gson.fromJson(value, object : TypeToken<List<FunnelInfos>>() {}.type)
    }
}
