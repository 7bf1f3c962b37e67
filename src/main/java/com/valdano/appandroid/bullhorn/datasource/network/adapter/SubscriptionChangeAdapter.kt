/*
 * A Gson adapter for the polymorphic SubscriptionChange. SubscriptionChangeOperationType.from maps
 * the type string to subscribed, unsubscribed or unknown, and each case is serialized or
 * deserialized through the context as its own concrete class. An unrecognised type is kept as
 * UnknownSubscriptionChanges instead of failing.
 */
package com.valdano.appandroid.bullhorn.datasource.network.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.SubscriptionChange
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.UnknownSubscriptionChanges
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.UserSubscribedSubscriptionChange
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.UserUnsubscribedSubscriptionChange
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.enums.SubscriptionChangeOperationType
import com.valdano.bullhorn.api.datasource.network.adapter.SerializationAdapterProvider
import java.lang.reflect.Type

class SubscriptionChangeAdapter: SerializationAdapterProvider<SubscriptionChange>() {

    override fun serialize(
        src: SubscriptionChange?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // The type is read from the object itself, so a null src is decided by whatever from
        // returns for null.
        return when (SubscriptionChangeOperationType.from(src?.type)) {
            SubscriptionChangeOperationType.SUBSCRIBED -> context.serialize(src, UserSubscribedSubscriptionChange::class.java)
            SubscriptionChangeOperationType.UNSUBSCRIBED -> context.serialize(src, UserUnsubscribedSubscriptionChange::class.java)
            SubscriptionChangeOperationType.UNKNOWN -> context.serialize(src, UnknownSubscriptionChanges::class.java)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SubscriptionChange {

        // The concrete class is chosen from the "type" field of the JSON. A non-object element
        // throws from asJsonObject, and a JSON-null "type" throws from asString.
        json?.asJsonObject?.get("type")?.let {
            return when (SubscriptionChangeOperationType.from(it.asString)) {
                SubscriptionChangeOperationType.SUBSCRIBED -> context.deserialize(json, UserSubscribedSubscriptionChange::class.java)
                SubscriptionChangeOperationType.UNSUBSCRIBED -> context.deserialize(json, UserUnsubscribedSubscriptionChange::class.java)
                SubscriptionChangeOperationType.UNKNOWN -> context.deserialize(json, UnknownSubscriptionChanges::class.java)

            }
        }
        // This line is reached only when json is null or there is no "type" key.
        throw JsonParseException("Field type was null in RewardAdapter")
    }


}
