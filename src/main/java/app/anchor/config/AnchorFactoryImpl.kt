/*
 * Resolves config-processor objects by type. The constructor fills a map from a type name to
 * (anchor, key) pairs, and each lookup builds a new object from every key of that type, keeping
 * those whose anchor matches the constraint. resolveConfigProcessorAnchor fixes the type to
 * "configProcessor" and casts each kept object to RequestValidator.
 */
package app.anchor.config

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.markets.config.MarketsConfigLoader
import app.validation.RequestValidator
import java.util.UUID

class AnchorFactoryImpl() : AnchorResolver {

    /**
     * Pairs keep their registration order, so results come back in that order. A type with no
     * registrations gives an empty list.
     */
    private val configProcessors = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        registerDefaults()
    }

    private fun register(anchor: Anchor, type: String, key: String) {
        val list = configProcessors.getOrPut(type) { arrayListOf() }
        list.add(Pair(anchor, key))
    }

    /**
     * The only default entry puts a StringConstraint with value "marketsConfig" under
     * "configProcessor", paired with key "1".
     */
    private fun registerDefaults() {
        val anchor = StringConstraint()
        anchor.value = "marketsConfig"
        register(anchor, "configProcessor", "1")
    }

    @Suppress("UNCHECKED_CAST")
    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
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

            // A new object is created for every registered entry of the type, before its anchor is
            // checked.
            val item = createProcessor(entry.second)

            // With a comparator, only isBefore decides and accepts is not called. Without one, the
            // anchor's accepts check decides.
            if (comparator?.isBefore(entry.first, constraint) == true ||
                (comparator == null && entry.first.accepts(constraint))
            ) {
                items.add(item!!)
            }
        }
        return items
    }

    fun createProcessor(key: String): Any? {
        // Key "1" gives a new MarketsConfigLoader on every call, and any other key gives null.
        return when (key) {
            "1" -> MarketsConfigLoader()
            else -> null
        }
    }

}
