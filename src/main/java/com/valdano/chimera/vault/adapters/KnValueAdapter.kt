/*
 * Gson adapter for KnValueNode. It picks a concrete value class from the valueType discriminator
 * and lets the Gson context map the fields. Deserializing reads valueType from the JSON object,
 * and serializing reads the node's valueType property. NUMBER, BYTE, JSON, STRING and BOOLEAN each
 * have their own node class, and every other type goes to KnUnKnownValueNode. serialize only
 * forwards to serializeValue.
 */
package com.valdano.chimera.vault.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valdano.chimera.vault.models.KnBooleanValueNode
import com.valdano.chimera.vault.models.KnByteValueNode
import com.valdano.chimera.vault.models.KnGsonValueNode
import com.valdano.chimera.vault.models.KnNumberValueNode
import com.valdano.chimera.vault.models.KnStringValueNode
import com.valdano.chimera.vault.models.KnUnKnownValueNode
import com.valdano.chimera.vault.models.KnValueNode
import com.valdano.chimera.vault.models.KnValueType
import java.lang.reflect.Type

class KnValueAdapter : JsonSerializer<KnValueNode>, JsonDeserializer<KnValueNode> {

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): KnValueNode {
        val jsonObject = json?.asJsonObject
        // A null element or a JSON object without valueType stops with a JsonParseException whose
        // message names KnValue. A non-object element throws earlier, from asJsonObject.
        if(jsonObject?.get("valueType") == null) {
            throw JsonParseException("Field operation was null in KnValue")
        }
        // asString needs valueType to be a JSON primitive, so a nested object there throws instead
        // of reaching the else branch.
        val type = KnValueType.from(jsonObject.get("valueType").asString)
        return when (type) {
            KnValueType.NUMBER -> context!!.deserialize(json, KnNumberValueNode::class.java)
            KnValueType.BYTE -> context!!.deserialize(json, KnByteValueNode::class.java)
            KnValueType.JSON -> context!!.deserialize(json, KnGsonValueNode::class.java)
            KnValueType.STRING -> context!!.deserialize(json, KnStringValueNode::class.java)
            KnValueType.BOOLEAN -> context!!.deserialize(json, KnBooleanValueNode::class.java)
            else -> context!!.deserialize(json, KnUnKnownValueNode::class.java)
        }
    }

    fun serializeValue(src: KnValueNode?, typeOfSrc: Type?, context:JsonSerializationContext?): JsonElement {
        // Dispatch uses src.valueType rather than the runtime class. A null src passes a null
        // argument to from.
        val type = KnValueType.from(src?.valueType)
        return when (type) {
            KnValueType.NUMBER -> context!!.serialize(src, KnNumberValueNode::class.java)
            KnValueType.BYTE -> context!!.serialize(src, KnByteValueNode::class.java)
            KnValueType.JSON -> context!!.serialize(src, KnGsonValueNode::class.java)
            KnValueType.STRING -> context!!.serialize(src, KnStringValueNode::class.java)
            KnValueType.BOOLEAN -> context!!.serialize(src, KnBooleanValueNode::class.java)
            else -> context!!.serialize(src, KnUnKnownValueNode::class.java)
        }
    }

    override fun serialize(src: KnValueNode?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement {
        return serializeValue(src, type, context)
    }
}
