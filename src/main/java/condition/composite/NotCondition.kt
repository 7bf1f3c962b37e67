/*
 * Evaluates to true when at least one child rule is false; for example, children true and false
 * give true. With no children it returns defaultResult.
 */
package condition.composite

import android.content.Context
import app.rule.CompositeRule
import app.rule.Rule
import app.rule.RuleType

class NotCondition(
    children: List<Rule>,
    defaultResult: Boolean
) : CompositeRule(RuleType.NOT.name, children, defaultResult) {

    override fun evaluate(context: Context): Boolean {
        if(children.isNullOrEmpty()) return defaultResult

        return children.any{
            !it.evaluate(context)
        }
    }
}
