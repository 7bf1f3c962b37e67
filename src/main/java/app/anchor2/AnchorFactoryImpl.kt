/*
 * Keeps a registry that maps a type string to a list of anchors, each paired with a key naming the
 * object to build for it. The constructor registers one default entry under "configProcessor" with
 * key "1". Resolving a type walks that type's entries in order and builds an object from each key
 * through createCallback. It keeps the object when the comparator's isBefore holds, or, with no
 * comparator, when the registered anchor accepts the constraint. resolveConfigProcessorAnchor runs
 * that lookup for "configProcessor" and casts each result to RequestValidator.
 */
package app.anchor2

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.section.download.ConfigDownloader
import app.validation.RequestValidator
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

internal class AnchorFactoryImpl : AnchorResolver {

    /**
     * Holds the (anchor, factory key) pairs for each type in registration order; entries are only
     * ever added.
     */
    private val callbacksByType: HashMap<String, ArrayList<Pair<Anchor, String>>> = HashMap()

    init {
        registerDefaultCallbacks()
    }

    private fun registerCallback(anchor: Anchor, type: String, value: String) {
        // Creates the list the first time a type is registered, so a second registration for the
        // same type appends to it rather than replacing it.
        var callbacks = callbacksByType[type]
        if (callbacks == null) {
            callbacks = ArrayList()
            callbacksByType[type] = callbacks
        }
        callbacks.add(Pair(anchor, value))
    }

    private fun registerDefaultCallbacks() {
        val dashConstraint = StringConstraint()
        dashConstraint.value = "dashConfig"
        registerCallback(dashConstraint, "configProcessor", "1")
    }

    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        dashComparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        val anchorList = getResolvedAnchors("configProcessor", constraint, dashComparator)
        val dashList = ArrayList<RequestValidator>()
        for (anchor in anchorList) {
            // Every object built for "configProcessor" must be a RequestValidator, or this cast
            // throws ClassCastException.
            val element = anchor as RequestValidator
            dashList.add(element)
        }
        return dashList
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val validAnchors = ArrayList<Any>()
        val callbacks: ArrayList<Pair<Anchor, String>>? = callbacksByType[type]
        if (callbacks != null) {
            for (registeredAnchor in callbacks) {
                // an id is generated for every registered callback but never used
                val callbackId: String = UUID.randomUUID().toString()
                // Builds a new instance for every entry on every call, before the match check, so
                // objects for entries that do not match are also created.
                val callback: Any? = createCallback(registeredAnchor.second)
                if ((comparator != null && comparator.isBefore(registeredAnchor.first, constraint)) ||
                    comparator == null && registeredAnchor.first.accepts(constraint)
                ) {
                    validAnchors.add(callback as Any)
                }
            }
        }
        // Returns an empty list when the type has no entries or when no entry matches.
        return validAnchors
    }

    fun createCallback(key: String): Any? {
        // Only key "1" produces an object; every other key gives null.
        if (key == "1") {
            return ConfigDownloader()
        }
        return null
    }
}
