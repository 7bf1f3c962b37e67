/*
 * Evaluates to true as soon as any child rule does. With a null or empty child list it returns
 * defaultResult instead of false.
 */
package condition.composite

import android.content.Context
import app.rule.CompositeRule
import app.rule.Rule
import app.rule.RuleType

class OrCondition(
    children: List<Rule>,
    defaultResult: Boolean
) : CompositeRule(RuleType.OR.name, children, defaultResult) {

    override fun evaluate(context: Context): Boolean {
        if(children.isNullOrEmpty()) return defaultResult

        return children.any{
            it.evaluate(context)
        }
    }
}
