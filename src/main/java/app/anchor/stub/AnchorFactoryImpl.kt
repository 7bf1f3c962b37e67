/*
 * Has the same resolver shape as the config variant, but nothing here ever adds to the map. Every
 * lookup therefore finds no entries for any type, and both resolve methods return empty lists.
 */
package app.anchor.stub

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.validation.RequestValidator
import java.util.UUID

class AnchorFactoryImpl() : AnchorResolver {

    /**
     * Stays empty, because initDefaults has no body and no other method writes to it.
     */
    private val configProcessors = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        initDefaults()
    }

    private fun initDefaults() {

    }

    @Suppress("UNCHECKED_CAST")
    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        // The type name is fixed to "configProcessor", so this returns whatever the generic lookup
        // returns for that type, cast to RequestValidator.
        val result =
            getResolvedAnchors("configProcessor", constraint, comparator)
        val callbacks = ArrayList<RequestValidator>()
        for (item in result) {
            callbacks.add(item as RequestValidator)
        }
        return callbacks
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val items = ArrayList<Any>()
        configProcessors[type]?.forEach { entry ->
            val id = UUID.randomUUID().toString()

            val item = createProcessor(entry.second)

            // Uses the same rule as the config variant: with a comparator only isBefore counts,
            // and without one accepts counts.
            if (comparator?.isBefore(entry.first, constraint) == true ||
                (comparator == null && entry.first.accepts(constraint))
            ) {
                items.add(item!!)
            }
        }
        return items
    }

    fun createProcessor(key: String): Any? {
        // Returns null for every key.
        return null
    }

}
