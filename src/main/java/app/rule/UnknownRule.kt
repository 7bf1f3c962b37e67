/*
 * Rule typed UNKNOWN that ignores the context and returns defaultResult.
 */
package app.rule

import android.content.Context

class UnknownRule(defaultResult: Boolean) : Rule(RuleType.UNKNOWN.name, defaultResult) {

    override fun evaluate(context: Context): Boolean {
        return defaultResult
    }
}
