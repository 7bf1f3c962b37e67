/*
 * Evaluates to true only when every child rule does, stopping at the first false. With a null or
 * empty child list it returns defaultResult.
 */
package condition.composite

import android.content.Context
import app.rule.CompositeRule
import app.rule.Rule
import app.rule.RuleType

class AndCondition(
    children: List<Rule>,
    defaultResult: Boolean
) : CompositeRule(RuleType.AND.name, children, defaultResult) {

    override fun evaluate(context: Context): Boolean {
        if(children.isNullOrEmpty()) return defaultResult

        return children.all {
            it.evaluate(context)
        }
    }
}
