/*
 * Checks a batch of keyed responses against the validators registered for each key, and sorts the
 * keys into processed and failed lists. processKeyResponses is the public entry point. It seeds
 * the failed list with keys that already failed, runs invokeCallbacks for each key whose value is
 * non-empty, and builds the response from both lists. invokeCallbacks looks up processors in
 * AnchorRegistry under a key object that wraps the string.
 */
package app.callbacks

import android.content.Context
import android.text.TextUtils
import anchors.AnchorRegistry
import anchor.error.CallbackException
import app.constraint.StringConstraint as CallbackKey
import app.validation.RequestValidator
import config2.ConfigUseCaseResponse

class AnchorCallbackRouter {
    /**
     * Throws CallbackException when no processor is registered for the key, and a processor that
     * is not a RequestValidator fails the cast. When several are registered, each one runs, but
     * the pair carries only the last one's result.
     */
    @Throws(CallbackException::class)
    private fun invokeCallbacks(
        key: String,
        sha: String,
        context: Context,
        downloadStrategy: String
    ): Pair<String, Boolean> {
        val callbackKey: CallbackKey = buildCallbackKey(key)
        val callbackValueList = AnchorRegistry.collectConfigProcessors(callbackKey)
        var validated = false
        if (callbackValueList.isEmpty()) {
            throw CallbackException("No anchor callbacks registered with this key: $key")
        }
        for (callbackValue in callbackValueList) {
            validated = (callbackValue as RequestValidator).validate(key, sha, context, downloadStrategy)
        }
        return Pair<String, Boolean>(key, validated)
    }

    private fun buildCallbackKey(key: String): CallbackKey {
        val callbackKey = CallbackKey()
        callbackKey.value = key
        return callbackKey
    }

    @Throws(CallbackException::class)
    fun processKeyResponses(
        keyResponseMap: HashMap<String, String>,
        failedKeys: List<String>,
        context: Context,
        downloadStrategy: String
    ): ConfigUseCaseResponse {
        val keyProcessed = ArrayList<String>()
        val keyFailed = ArrayList<String>()

        if (failedKeys.isNotEmpty()) {
            for (key in failedKeys) {
                keyFailed.add(key)
            }
        }

        // A CallbackException from any key propagates out of this method, and the lists gathered
        // so far are discarded.
        for (entry in keyResponseMap.entries) {
            // TextUtils.isEmpty counts both null and "" as empty, and such keys fail without any
            // validator running.
            if (!TextUtils.isEmpty(entry.value)) {
                val result: Pair<String, Boolean> =
                    invokeCallbacks(entry.key, entry.value, context, downloadStrategy)
                if (result.second) {
                    keyProcessed.add(result.first)
                } else {
                    keyFailed.add(result.first)
                }
            } else {
                keyFailed.add(entry.key)
            }
        }

        // Example: the map {a to "x", b to ""} with no prior failures and a validator returning
        // true gives processed [a] and failed [b], so isSuccess is false. An empty map with no
        // failures also gives false.
        val isSuccess = keyProcessed.size > 0 && keyFailed.size == 0
        return ConfigUseCaseResponse(keyProcessed, keyFailed, isSuccess)
    }

    companion object
}
