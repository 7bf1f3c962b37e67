/*
 * Fills an analytics parameter map for integer suggestions, setting the type to INT and taking the
 * list from getUnitList.
 */
package app.common.ui

import java.util.HashMap
import o0.g3_2

internal class IntSuggestionsLogger(
    private val unitState: g3_2<*>
) : (HashMap<String, Any>) -> Unit {
    override fun invoke(map: HashMap<String, Any>) {
        map["valueType"] = "INT"
        map["suggestedValuesList"] = getUnitList(unitState)
    }
}
