/*
 * Resolves anchors by type to newly created processor objects. Entries are registered by type as
 * pairs of an anchor and a processor id. A lookup walks the entries for that type and builds a
 * processor for each one. It keeps only the processors whose anchor matches the requested
 * constraint.
 */
package app.ipo.anchor

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.validation.RequestValidator
import ipo.config.IpoConfigLoader
import java.util.UUID

class AnchorFactoryImpl : AnchorResolver {

    /**
     * Maps a type name to its registered entries, in insertion order. Each entry pairs an anchor
     * with the id passed to createProcessor.
     */
    private val callbacks = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        registerDefaults()
    }

    /**
     * Appends without checking for duplicates, so registering the same pair twice yields two
     * results.
     */
    private fun register(constraint: Anchor, type: String, key: String) {
        callbacks.getOrPut(type) { ArrayList() }.add(Pair(constraint, key))
    }

    /**
     * Runs from init, so the "configProcessor" entry with id "1" exists before any lookup.
     */
    private fun registerDefaults() {
        val configProcessorAnchor = StringConstraint()
        configProcessorAnchor.value = "ipoConfig"
        register(configProcessorAnchor, "configProcessor", "1")
    }

    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        return getResolvedAnchors("configProcessor", constraint, comparator).mapTo(ArrayList()) { it as RequestValidator }
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        // Each entry is destructured as anchor (key) and processor id (cid). The processor is
        // created before the match test, even for entries that are then dropped.
        callbacks[type]?.forEach { (key, cid) ->
            UUID.randomUUID().toString()
            val createdItem = createProcessor(cid)
            // With a comparator, its isBefore decides the match. Only when no comparator is given
            // does the anchor's own accepts decide.
            if (comparator?.isBefore(key, constraint) == true ||
                (comparator == null && key.accepts(constraint))
            ) {
                result.add(createdItem as Any)
            }
        }
        return result
    }

    /**
     * Id "1" builds a fresh IpoConfigLoader on every call, and any other id gives null.
     */
    fun createProcessor(key: String): Any? {
        return when (key) {
            "1" -> IpoConfigLoader()
            else -> null
        }
    }
}
