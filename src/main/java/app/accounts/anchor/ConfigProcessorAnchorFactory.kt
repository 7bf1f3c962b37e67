/*
 * Keeps a map from callback type to (anchor, key) pairs, filled with one entry when the object is
 * built. A lookup turns each stored key into a processor object and keeps those whose anchor
 * matches the given constraint. resolveConfigProcessorAnchor runs that lookup for the
 * "configProcessor" type and casts each kept object to RequestValidator.
 */
package app.accounts.anchor

import accountconfig.AccountConfigImporter
import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.validation.RequestValidator
import app.constraint.StringConstraint
import java.util.UUID
import kotlin.Pair

/**
 * Resolves the config processor callbacks registered against anchor constraints
 */
class ConfigProcessorAnchorFactory : AnchorResolver {

    /**
     * Each type's list keeps insertion order, so results come back in registration order, and
     * registering the same pair twice adds a second entry.
     */
    private val callbacksByType = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        // Register default callbacks
        registerDefaultCallbacks()
    }

    private fun registerCallback(anchor: Anchor, type: String, value: String) {
        // getOrPut creates the list the first time a type is seen.
        val list = callbacksByType.getOrPut(type) { ArrayList() }
        list.add(Pair(anchor, value))
    }

    private fun registerDefaultCallbacks() {
        // Register the accounts config processor
        val constraint = StringConstraint()
        constraint.value = "accountsConfig"
        registerCallback(
            constraint,
            "configProcessor",
            "1"
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        val result = getResolvedAnchors("configProcessor", constraint, comparator)
        val steps = ArrayList<RequestValidator>()
        result.forEach { steps.add(it as RequestValidator) }
        return steps
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        // A type with no registrations gives an empty result list.
        val callbackList = callbacksByType[type]

        if (callbackList != null) {
            callbackList.forEach { callback ->
                val id = UUID.randomUUID().toString()
                // The processor is built for every stored pair before the match test, so entries
                // that do not match still construct one.
                val handler = createProcessor(callback.second)

                // With a comparator, an entry matches only when its anchor isBefore the
                // constraint, and a false answer there does not fall back to accepts. Without a
                // comparator, the anchor's accepts decides.
                if (comparator?.isBefore(callback.first, constraint) == true ||
                    (comparator == null && callback.first.accepts(constraint))) {
                    result.add(handler as Any)
                }
            }
        }

        return result
    }

    /**
     * Create a processor instance based on the key
     */
    fun createProcessor(key: String): Any? {
        // Only key "1", the one used by the default registration, maps to a processor; every other
        // key gives null.
        return when (key) {
            "1" -> AccountConfigImporter()
            else -> null
        }
    }
}
