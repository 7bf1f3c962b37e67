/*
 * Gson adapter for the KnNode hierarchy. It picks a concrete class from the node type and lets the
 * Gson context map the fields. Reading checks the JSON type field, and writing checks the node's
 * type property. MAP, LIST and VALUE go to KnMapNode, KnListNode and KnValue, and every other type
 * goes to KnUnKnownNode.
 */
package com.valdano.chimera.vault.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valdano.chimera.vault.models.KnListNode
import com.valdano.chimera.vault.models.KnMapNode
import com.valdano.chimera.vault.models.KnNode
import com.valdano.chimera.vault.models.KnNodeType
import com.valdano.chimera.vault.models.KnUnKnownNode
import com.valdano.chimera.vault.models.KnValue
import java.lang.reflect.Type

class KnNodeAdapter : JsonSerializer<KnNode>, JsonDeserializer<KnNode> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): KnNode {
        val jsonObject = json?.asJsonObject
        // A null element or a missing type key stops parsing with a JsonParseException. A
        // non-object element already throws from asJsonObject.
        if(jsonObject?.get("type") == null) {
            throw JsonParseException("Field operation was null in MessageOperationAdapter")
        }
        val type = KnNodeType.from(jsonObject.get("type").asString)
        // Any type other than MAP, LIST and VALUE falls to the else branch, including whatever
        // from returns for unknown strings.
        return when (type) {
            KnNodeType.MAP -> context!!.deserialize(json, KnMapNode::class.java)
            KnNodeType.LIST -> context!!.deserialize(json, KnListNode::class.java)
            KnNodeType.VALUE -> context!!.deserialize(json, KnValue::class.java)
            else -> context!!.deserialize(json, KnUnKnownNode::class.java)
        }
    }

    fun serializeNode(src:KnNode?, typeOfSrc:Type?, context:JsonSerializationContext?):JsonElement {
        // The subclass is chosen from src.type, not from the object's runtime class.
        val type = KnNodeType.from(src?.type)
        return when (type) {
            KnNodeType.MAP -> context!!.serialize(src, KnMapNode::class.java)
            KnNodeType.LIST -> context!!.serialize(src, KnListNode::class.java)
            KnNodeType.VALUE -> context!!.serialize(src, KnValue::class.java)
            else -> context!!.serialize(src, KnUnKnownNode::class.java)
        }
    }

    override fun serialize(src: KnNode?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement {
        return serializeNode(src,
            type,
            context)
    }
}
