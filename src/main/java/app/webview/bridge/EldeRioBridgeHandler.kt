package app.webview.bridge

import app.bridge.BaseBridgeIntent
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
internal abstract class EldeRioBridgeHandler<T : BaseBridgeIntent> {

    // Abstract suspending function to be implemented by child classes
    protected abstract suspend fun handle(
        intent: T,
        initPayLater: ((EntryPointConfig) -> Unit)?,
        fetchPayLater: ((Unit) -> PayLaterConfigs)?,
        handleDeeplink: ((String) -> Boolean)?,
        closeWebView: ((Unit) -> Unit)?
    )

    // Public suspending function to dispatch the work; the intent must be non-null and of type T
    @Suppress("UNCHECKED_CAST")
    suspend fun dispatch(
        intent: BaseBridgeIntent?,
        initPayLater: ((EntryPointConfig) -> Unit)?,
        fetchPayLater: ((Unit) -> PayLaterConfigs)?,
        handleDeeplink: ((String) -> Boolean)?,
        closeWebView: ((Unit) -> Unit)?
    ) {
        // T is erased at runtime, so this cast does not check the concrete intent type; a
        // mismatched intent fails later, where handle uses it as T.
        handle(
            intent as T,
            initPayLater,
            fetchPayLater,
            handleDeeplink,
            closeWebView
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
