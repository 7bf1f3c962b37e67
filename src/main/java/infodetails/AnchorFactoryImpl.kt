/*
 * Stores anchor and processor-type pairs per string key and builds processors for entries that
 * match a constraint. The init block registers one pair under key "configProcessor" with type "1";
 * resolveConfigProcessorAnchor reads that key through getResolvedAnchors and casts each result to
 * RequestValidator.
 */
package infodetails

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.remoteconfig.DisclaimerConfigImporter
import app.validation.RequestValidator
import java.util.HashMap
import java.util.UUID

class AnchorFactoryImpl : AnchorResolver {
    private val handlers = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        // Register the common config processor under key "1"
        val constraint = StringConstraint()
        constraint.value = "commonConfig"
        registerHandler(constraint, "configProcessor", "1")
    }

    private fun registerHandler(anchor: Anchor, key: String, type: String) {
        // getOrPut creates the list on first use, so one key can collect several pairs.
        handlers.getOrPut(key) { ArrayList() }.add(Pair(anchor, type))
    }

    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        anchorComparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        val resolved = getResolvedAnchors(
            type = "configProcessor",
            constraint = constraint,
            comparator = anchorComparator
        )
        val callbacks = ArrayList<RequestValidator>()
        for (processor in resolved) {
            // Throws ClassCastException if a resolved item is not a RequestValidator.
            callbacks.add(processor as RequestValidator)
        }
        return callbacks
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val result = arrayListOf<Any>()
        // A key with no registrations yields an empty list.
        val handlerList = handlers[type] ?: return result

        for ((entry, handlerType) in handlerList) {
            val requestId = UUID.randomUUID().toString()
            // The processor is built for every entry, before the match test.
            val resolved = createProcessor(handlerType)

            // && binds tighter than ||, so a non-null comparator decides through isBefore;
            // otherwise the entry's own accepts decides.
            val get = comparator != null && comparator.isBefore(entry, constraint) ||
                    comparator == null && entry.accepts(constraint)
            if (get)
                result.add(resolved as Any)
        }

        return result
    }

    // Creates the processor registered under the given key
    fun createProcessor(key: String): Any? {
        if (key == "1") {
            return DisclaimerConfigImporter()
        }

        return null
    }

}
