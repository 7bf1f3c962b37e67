package app.webview.bridge

import adapter.BaseItemAdapter
import app.bridge.BaseBridgeEvent
import app.bridge.BaseBridgeIntent
import app.bridge.BridgeErrorData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import kotlin.reflect.KClass

/**
 * Handles the deserialization and dispatching of bridge intents from a WebView.
 *
 * This class is responsible for parsing JSON payloads from the web layer, mapping them to
 * strongly-typed [BaseBridgeIntent] objects, and delegating the actual business logic execution
 * to the concrete [handle] implementation.
 */
abstract class EldeRioBridgeHandler {

    // Implemented by each handler: a result or an error for the page, a route to open, or UI work
    // to run on the web view screen.
    abstract suspend fun handle(
        intent: BaseBridgeIntent,
        onResult: (BaseBridgeEvent) -> Unit,
        onError: (BridgeErrorData) -> Unit,
        onRoute: (String) -> Unit,
        onContent: (BaseItemAdapter) -> Unit
    )

    // Public suspending function to dispatch the work; the intent must be non-null and of the
    // handler's own request type
    suspend fun dispatch(
        intent: BaseBridgeIntent?,
        onResult: (BaseBridgeEvent) -> Unit,
        onError: (BridgeErrorData) -> Unit,
        onRoute: (String) -> Unit,
        onContent: (BaseItemAdapter) -> Unit
    ) {
        // A mismatched intent fails in handle, where it is cast to the handler's request type.
        handle(
            intent as BaseBridgeIntent,
            onResult,
            onError,
            onRoute,
            onContent
        )
    }

    /**
     * Converts JSON -> BaseBridgeIntent using the given deserialization context
     */
    fun deserialize(clazz: KClass<*>, context: JsonDeserializationContext?, json: JsonElement?): BaseBridgeIntent? {
        // clazz selects the concrete subclass Gson builds. A null context returns null without
        // reading json.
        return context?.deserialize<BaseBridgeIntent>(json, clazz.java)
    }

    /**
     * Converts BaseBridgeIntent -> JSON using the given serialization context
     */
    fun serialize(clazz: KClass<*>, context: JsonSerializationContext?, src: BaseBridgeIntent): JsonElement? {
        // Serializing as clazz rather than the declared BaseBridgeIntent type keeps the subclass
        // fields. A null context returns null.
        return context?.serialize(src, clazz.java)
    }
}
