/*
 * Fills an analytics parameter map for float suggestions, taking the list from getSuggestedValues.
 */
package app.common.ui

import java.util.HashMap
import o0.g3_2

internal class FloatSuggestionsLogger(
    private val suggestionState: g3_2<*>
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(map: HashMap<String, Any>) {
        map["valueType"] = "FLOAT"
        // Any existing entries under these keys are overwritten.
        map["suggestedValuesList"] = getSuggestedValues(suggestionState)
    }
}
