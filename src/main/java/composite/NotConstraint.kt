package composite

import android.content.Context
import app.rule.CompositeRule
import app.rule.Rule
import app.rule.RuleType

/**
 * Negates its single child rule; without a child the default result stands.
 */
class NotConstraint(children: List<Rule>, defaultResult: Boolean) :
    CompositeRule(RuleType.NOT.name, children, defaultResult) {

    override fun evaluate(context: Context): Boolean =
        children.firstOrNull()?.let { !it.evaluate(context) } ?: isDefaultResult
}
