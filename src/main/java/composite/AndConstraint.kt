package composite

import android.content.Context
import app.rule.CompositeRule
import app.rule.Rule
import app.rule.RuleType

/**
 * Met when every child rule is met; without children the default result stands.
 */
class AndConstraint(children: List<Rule>, defaultResult: Boolean) :
    CompositeRule(RuleType.AND.name, children, defaultResult) {

    override fun evaluate(context: Context): Boolean =
        if (children.isEmpty()) isDefaultResult else children.all { it.evaluate(context) }
}
