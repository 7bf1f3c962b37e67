/*
 * Keeps, for each type string, a list of (anchor, processor key) entries. A lookup builds a new
 * processor for every entry whose anchor matches the given constraint. The constructor registers
 * one entry under "configProcessor": a StringConstraint anchor whose value is "dashboardConfig",
 * with key "1". createProcessor turns key "1" into a DashboardConfigImporter and any other key
 * into null. resolveConfigProcessorAnchor runs that lookup for "configProcessor" and casts each
 * match to RequestValidator.
 */
package app.anchor

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.validation.RequestValidator
import app.constraint.StringConstraint
import app.dashboard.config.DashboardConfigImporter
import java.util.UUID

class ConfigProcessorRegistry : AnchorResolver {
    /**
     * Entries are appended in registration order and never deduplicated, so registering the same
     * pair twice yields two results per lookup.
     */
    private val callbacksByType = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        registerDefaults()
    }

    private fun register(anchor: Anchor, type: String, processorKey: String) {
        val entries = callbacksByType.getOrPut(type) { ArrayList() }
        entries.add(Pair(anchor, processorKey))
    }

    private fun registerDefaults() {
        val anchor = StringConstraint().apply {
            value = "dashboardConfig"
        }
        register(anchor, type = "configProcessor", processorKey = "1")
    }

    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        val rawResults = getResolvedAnchors("configProcessor", constraint, comparator)
        val results = ArrayList<RequestValidator>()
        for (processor in rawResults) {
            // Each result must be a RequestValidator, or the cast throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            results.add(processor as RequestValidator)
        }
        return results
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any?> {
        val results = ArrayList<Any?>()
        // A type with no registrations returns an empty list rather than null.
        val callbacks = callbacksByType[type] ?: return results

        for (entry in callbacks) {
            val callbackId = UUID.randomUUID().toString()
            // The processor is built before the match test, so every registered entry creates one
            // per lookup, even when it is then dropped.
            val processor = createProcessor(entry.second)
            // With a comparator, isBefore(entry anchor, constraint) decides the match; without
            // one, the entry's own accepts(constraint) decides.
            val matches = if (comparator != null) {
                comparator.isBefore(entry.first, constraint)
            } else {
                entry.first.accepts(constraint)
            }
            if (matches) {
                results.add(processor as Any)
            }
        }
        return results
    }

    fun createProcessor(key: String): Any? {
        return if (key == "1") {
            DashboardConfigImporter()
        } else {
            null
        }
    }
}
