/*
 * Gson adapter that maps an order's orderType string to a concrete Order class when reading and
 * writing. Both directions use the same table through OrderVariety.fromValue: REGULAR, TRIGGER,
 * COVER and BP_SL have their own classes, and every other value goes to SimpleOrder. The binding
 * itself is handed back to the Gson context with the chosen class as the type.
 */
package com.valdano.veldevia.core.network.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import orders2.BracketOrder
import orders2.CoverOrder
import orders2.Order
import orders2.OrderVariety
import orders2.RegularOrder
import orders2.SimpleOrder
import orders2.TriggerOrder

class OrderBookListItemAdapter : JsonDeserializer<Order>, JsonSerializer<Order> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): Order? {
        val jsonObject = json?.asJsonObject
        // Only a missing orderType field, or null json, throws; an unknown value still succeeds
        // and is read as a SimpleOrder.
        if (jsonObject?.get("orderType") == null) {
            throw JsonParseException("Field type was null in orderType")
        } else {
            val type = jsonObject.get("orderType").asString
            return when (OrderVariety.fromValue(type)) {
                OrderVariety.REGULAR -> {
                    // The concrete class is named so Gson binds that class's fields; asking the
                    // context for Order again would route the call back to this adapter.
                    context?.deserialize(json, RegularOrder::class.java)
                }
                OrderVariety.TRIGGER -> {
                    context?.deserialize(json, TriggerOrder::class.java)
                }
                OrderVariety.COVER -> {
                    context?.deserialize(json, CoverOrder::class.java)
                }
                OrderVariety.BP_SL -> {
                    context?.deserialize(json, BracketOrder::class.java)
                }
                else -> context?.deserialize(json, SimpleOrder::class.java)
            }
        }
    }

    override fun serialize(
        src: Order?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null context gives null in every branch, the SimpleOrder fallback included.
        return when (OrderVariety.fromValue(src?.orderType)) {
            OrderVariety.REGULAR -> {
                context?.serialize(src, RegularOrder::class.java)
            }
            OrderVariety.TRIGGER -> {
                context?.serialize(src, TriggerOrder::class.java)
            }
            OrderVariety.COVER -> {
                context?.serialize(src, CoverOrder::class.java)
            }
            OrderVariety.BP_SL -> {
                context?.serialize(src, BracketOrder::class.java)
            }
            else -> context?.serialize(src, SimpleOrder::class.java)
        }
    }

}
