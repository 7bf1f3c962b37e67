package app.startup2

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.validation.RequestValidator
import app.constraint.StringConstraint
import bookmark.BookmarkConfigLoader
import java.util.UUID

/**
 * Factory that maps type identifiers to registered anchors and processor keys,
 * and resolves the processors whose anchor matches a requested constraint,
 * either through the given comparator or through the anchor itself.
 */
class BookmarkAnchorFactory : AnchorResolver {

    /**
     * Maps a type key to an ordered list of (anchor, processor key) pairs. Several anchors may
     * share a type, and they are checked in registration order.
     */
    private val handlers = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        // Defaults are registered at construction, so resolution works with no further setup.
        registerDefaults()
    }

    /**
     * Register [anchor] under the [type] anchor.
     * The [value] is the key used to instantiate the processor
     * in [createProcessor].
     */
    private fun register(
        anchor: Anchor,
        type: String,
        value: String
    ) {
        handlers.getOrPut(type) { arrayListOf() }
            .add(Pair(anchor, value))
    }

    private fun registerDefaults() {
        // The anchor is built with value "bookmarkConfig". Key "1" is what createProcessor turns
        // into a BookmarkConfigLoader.
        register(StringConstraint().apply { value = "bookmarkConfig" }, "configProcessor", "1")
    }

    /**
     * Returns the config processor callbacks whose anchor matches [constraint].
     */
    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        val processors = getResolvedAnchors("configProcessor", constraint, comparator)
        val result = ArrayList<RequestValidator>()
        for (processor in processors) {
            // Because of erasure this cast succeeds whatever T_CONTEXT is, so a mismatch only
            // shows up where the callback is used.
            @Suppress("UNCHECKED_CAST")
            result.add(processor as RequestValidator)
        }
        return result
    }

    /**
     * Returns the processors registered for [type] whose anchor matches
     * [constraint]: via [comparator] when one is given, otherwise via the
     * registered anchor itself.
     */
    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        // An unregistered type yields an empty list, never null.
        val candidates = handlers[type] ?: return result
        for (pair in candidates) {
            val uuid = UUID.randomUUID().toString()
            val processorBlock: Any? = createProcessor(pair.second)

            // When a comparator is given, it fully replaces the anchor's own accepts check.
            if ((comparator != null && comparator.isBefore(pair.first, constraint)) ||
                (comparator == null && pair.first.accepts(constraint))) {
                // If a matching anchor's key is unknown to createProcessor, the value here is null
                // and this cast throws.
                result.add(processorBlock as Any)
            }
        }

        return result
    }

    /**
     * Instantiate a processor for the given key, or `null` for an unknown key.
     */
    fun createProcessor(key: String): Any? {
        return when (key) {
            "1" -> BookmarkConfigLoader()
            else -> null
        }
    }
}
