package composite

import android.content.Context
import app.rule.CompositeRule
import app.rule.Rule
import app.rule.RuleType

/**
 * Met when any child rule is met; without children the default result stands.
 */
class OrConstraint(children: List<Rule>, defaultResult: Boolean) :
    CompositeRule(RuleType.OR.name, children, defaultResult) {

    override fun evaluate(context: Context): Boolean =
        if (children.isEmpty()) isDefaultResult else children.any { it.evaluate(context) }
}
