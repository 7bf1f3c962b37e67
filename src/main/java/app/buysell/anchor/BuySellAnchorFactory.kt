/*
 * Resolves request validators for a constraint. At construction one anchor, a StringConstraint of
 * "buySellConfig", is registered under type "configProcessor" with key "1". Resolution walks that
 * type's pairs, builds a fresh object from each key and keeps those whose anchor matches.
 */
package app.buysell.anchor

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.orders.config.OrderConfigLoader
import kotlin.Pair as Pair2
import app.validation.RequestValidator
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

class BuySellAnchorFactory : AnchorResolver {
    /**
     * Maps a type name to its (anchor, key) pairs in registration order; registering the same type
     * again appends, so resolution can return duplicates.
     */
    private val processorsByType = HashMap<String, ArrayList<Pair2<Anchor, String>>>()

    private fun registerProcessor(anchor: Anchor, type: String, key: String) {
        val list = processorsByType.getOrPut(type) { ArrayList() }
        list.add(Pair2(anchor, key))
    }

    /**
     * Property initializers and init blocks run in textual order, so processorsByType must stay
     * declared above this block or registration would see an uninitialized map.
     */
    init {
        registerDefaults()
    }

    private fun registerDefaults() {
        registerProcessor(
            StringConstraint().apply { value = "buySellConfig" },
            "configProcessor",
            "1"
        )
    }

    override fun resolveConfigProcessorAnchor(constraint: StringConstraint, comparator: AnchorComparator?): ArrayList<RequestValidator> {
        val anchors = getResolvedAnchors("configProcessor", constraint, comparator)
        val list = ArrayList<RequestValidator>()
        for (a in anchors) {
            // Every resolved object must implement RequestValidator, otherwise this cast throws
            // ClassCastException.
            list.add(a as RequestValidator)
        }
        return list
    }

    override fun getResolvedAnchors(type: String, constraint: Anchor, comparator: AnchorComparator?): ArrayList<Any> {
        val result = ArrayList<Any>()
        val list = processorsByType[type]
        if (list != null) {
            for (pair in list) {
                UUID.randomUUID().toString()
                val processor = createProcessor(pair.second)
                // Because && binds tighter than ||, a non-null comparator decides by isBefore
                // alone and a null comparator by the anchor's accepts alone.
                if (comparator != null && comparator.isBefore(pair.first, constraint) || comparator == null && pair.first.accepts(constraint)) {
                    result.add(processor!!)
                }
            }
        }
        return result
    }

    fun createProcessor(key: String): Any? {
        return when (key) {
            "1" -> OrderConfigLoader()
            else -> null
        }
    }
}
