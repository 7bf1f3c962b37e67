/*
 * Rebuilds each key's config value from Chimera's flattened form, a JSON map from node id to
 * KnFlatNode, into one JSON string per key. It then hands those strings, with the failed keys, to
 * AnchorCallbackRouter, which produces the final ConfigUseCaseResponse. processUseCaseResponse
 * parses each response, and resolveJsonElement finds the node named after the key. The recursive
 * buildJsonNode walks list and map nodes by looking up their child ids in the same flat map. Keys
 * that cannot be parsed or rebuilt are appended to the input's chimeraKeyFailureResponse, so the
 * passed-in response object is modified.
 */
package com.valdano.configmanager

import android.content.Context
import app.callbacks.AnchorCallbackRouter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valdano.chimera.vault.models.ChimeraUseCaseSuccessResponse
import com.valdano.chimera.vault.models.KnBooleanValueNode
import com.valdano.chimera.vault.models.KnByteValueNode
import com.valdano.chimera.vault.models.KnFlatNode
import com.valdano.chimera.vault.models.KnGsonValueNode
import com.valdano.chimera.vault.models.KnListNode
import com.valdano.chimera.vault.models.KnMapNode
import com.valdano.chimera.vault.models.KnNumberValueNode
import com.valdano.chimera.vault.models.KnStringValueNode
import com.valdano.chimera.vault.models.KnValue
import com.valdano.chimera.vault.models.KnValueType
import exception.ConfigResponseException
import exception.InvalidValueTypeException
import java.lang.reflect.Type
import config2.ConfigUseCaseResponse
import analytics.EventTracker

class ResponseTransformer(
    private val context: Context,
    private val gson: Gson,
    private val configProcessorAnchorIntegration: AnchorCallbackRouter
) {
    @Suppress("TooGenericExceptionCaught")
    @Throws(ConfigResponseException::class)
    fun processUseCaseResponse(
        chimeraUseCaseSuccesResponse: ChimeraUseCaseSuccessResponse,
        downloadStrategy: String
    ): ConfigUseCaseResponse {
        // Only keys that resolve get an entry, mapped to their JSON text.
        val keyValueMap = HashMap<String, String>()
        // The TypeToken keeps the generic value type, so Gson builds KnFlatNode values instead of
        // untyped maps.
        val type: Type = object : TypeToken<HashMap<String, KnFlatNode>>() {}.type
        chimeraUseCaseSuccesResponse.chimeraKeySuccessResponse.forEach { chimeraKeySuccessResponse ->
            val flatMap: HashMap<String, KnFlatNode> = runCatching {
                // runCatching turns any parse exception into null, so a throw and a null result
                // both become an empty map.
                gson.fromJson<HashMap<String, KnFlatNode>?>(chimeraKeySuccessResponse.response, type)
            }.getOrNull() ?: HashMap()
            // A response that is empty, malformed or has no nodes is treated as a failed key and
            // kept out of keyValueMap.
            if (flatMap.isEmpty()) {
                chimeraUseCaseSuccesResponse.chimeraKeyFailureResponse.add(chimeraKeySuccessResponse.key)
                return@forEach
            }
            try {
                // Starts from a fresh empty object, and the root node is looked up in flatMap
                // under the response's own key.
                val evaluatedJsonObject = resolveJsonElement(
                    jsonObject = JsonObject(),
                    key = chimeraKeySuccessResponse.key,
                    flatMap = flatMap
                )
                // Gson's toString gives compact JSON. For example, a map root whose one child,
                // node id "a", holds the string "x" is stored as {"a":"x"}.
                keyValueMap[chimeraKeySuccessResponse.key] = evaluatedJsonObject.toString()
            } catch (e: Exception) {
                // Errors are logged, not rethrown. Examples are InvalidValueTypeException for a
                // non-JSON value root, or a ClassCastException when a node's valueType and class
                // disagree.
                EventTracker.getLogger().log(
                    RuntimeException("KEY FORMAT INCORRECT ${chimeraKeySuccessResponse.key}")
                )
                chimeraUseCaseSuccesResponse.chimeraKeyFailureResponse.add(chimeraKeySuccessResponse.key)
                return@forEach
            }
        }
        return configProcessorAnchorIntegration.processKeyResponses(
            keyResponseMap = keyValueMap,
            failedKeys = chimeraUseCaseSuccesResponse.chimeraKeyFailureResponse,
            context = context,
            downloadStrategy = downloadStrategy
        )
    }

    // A top-level value node must hold JSON; other nodes are assembled into an object.
    @Throws(InvalidValueTypeException::class)
    private fun resolveJsonElement(
        jsonObject: JsonObject,
        key: String,
        flatMap: HashMap<String, KnFlatNode>
    ): JsonElement {
        return if (flatMap.containsKey(key)) {
            val value = flatMap.getValue(key = key).flatNode
            if (value is KnValue) {
                // A bare value root must be JSON. For example, a string root throws
                // InvalidValueTypeException, and the key becomes a failure.
                if (value.value.valueType == KnValueType.JSON.valueType) {
                    (value.value as KnGsonValueNode).value
                } else {
                    throw InvalidValueTypeException()
                }
            } else {
                // List and map roots are flattened into the caller's object.
                buildJsonNode(jsonObject = jsonObject, root = key, nodeMap = flatMap)
            }
        } else {
            // With no node for the key, the empty object is returned, and the key is stored as {}.
            jsonObject
        }
    }

    // Value children are written into the given object; list and map children become nested objects.
    fun buildJsonNode(
        jsonObject: JsonObject,
        root: String,
        nodeMap: HashMap<String, KnFlatNode>?
    ): JsonElement {
        // This is the same object as jsonObject, not a copy. All writes land in the caller's
        // object, and that object is what gets returned.
        val jsonObjectCopy = jsonObject
        // A null nodeMap, or a root missing from it, returns the object untouched.
        nodeMap?.let {
            if (nodeMap.containsKey(root)) {
                val leafNode = nodeMap.getValue(key = root)
                when (leafNode.flatNode) {
                    is KnListNode -> {
                        // Children are keyed by their node id, not by position, so a list becomes
                        // a JSON object. For example, nodes ["a","b"] give {"a":...,"b":...}. Ids
                        // absent from nodeMap are skipped.
                        val nodesKeys = (leafNode.flatNode as KnListNode).nodes
                        nodesKeys.forEach {
                            nodeMap[it]?.let { leafNode ->
                                if (leafNode.flatNode is KnValue) {
                                    // A value child writes itself into this object under its own
                                    // id.
                                    buildJsonNode(
                                        jsonObject = jsonObjectCopy,
                                        root = it,
                                        nodeMap = nodeMap
                                    )
                                } else {
                                    // A list or map child gets a new object nested under its id,
                                    // and a repeated id replaces the earlier property.
                                    jsonObjectCopy.add(
                                        it,
                                        buildJsonNode(
                                            jsonObject = JsonObject(),
                                            root = it,
                                            nodeMap = nodeMap
                                        )
                                    )
                                }
                            }
                        }
                    }
                    is KnMapNode -> {
                        (leafNode.flatNode as KnMapNode).nodeMap.entries.forEach {
                            // Only each entry's value, a node id, is read: it finds the child and
                            // names the property, while the entry's key is unused.
                            nodeMap[it.value]?.let { leafNode ->
                                if (leafNode.flatNode is KnValue) {
                                    buildJsonNode(
                                        jsonObject = jsonObjectCopy,
                                        root = it.value,
                                        nodeMap = nodeMap
                                    )
                                } else {
                                    jsonObjectCopy.add(
                                        it.value,
                                        buildJsonNode(
                                            jsonObject = JsonObject(),
                                            root = it.value,
                                            nodeMap = nodeMap
                                        )
                                    )
                                }
                            }
                        }
                    }
                    is KnValue -> {
                        val value = (leafNode.flatNode as KnValue).value
                        val valueType = value.valueType
                        // Each valueType must match the node's class for the cast to succeed, and
                        // a type that no branch matches adds nothing.
                        when {
                            valueType == KnValueType.JSON.valueType -> {
                                // JSON values are nested as elements, while the other types are
                                // added as primitive properties named by the node id.
                                jsonObjectCopy.add(root, (value as KnGsonValueNode).value)
                            }
                            valueType == KnValueType.STRING.valueType -> {
                                jsonObjectCopy.addProperty(root, (value as KnStringValueNode).value)
                            }
                            valueType == KnValueType.BOOLEAN.valueType -> {
                                jsonObjectCopy.addProperty(root, (value as KnBooleanValueNode).value)
                            }
                            valueType == KnValueType.NUMBER.valueType -> {
                                jsonObjectCopy.addProperty(root, (value as KnNumberValueNode).value)
                            }
                            valueType == KnValueType.BYTE.valueType -> {
                                jsonObjectCopy.addProperty(root, (value as KnByteValueNode).value)
                            }
                        }
                    }
                }
            }
        }
        return jsonObjectCopy
    }
}
