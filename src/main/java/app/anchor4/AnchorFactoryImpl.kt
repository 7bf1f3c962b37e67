/*
 * Keeps a registry of anchors grouped by a type string, each paired with a key naming the
 * processor to build, and resolves them against a search anchor. The constructor fills the
 * registry with one entry: a StringConstraint under "configProcessor" with key "1".
 * getResolvedAnchors walks the entries of one type, builds a processor from each key through
 * createProcessor, and keeps the processors whose anchor matches. resolveConfigProcessorAnchor
 * runs that for "configProcessor" and casts each result to RequestValidator.
 */
package app.anchor4

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.watchlist.config.WatchlistConfigParser
import app.validation.RequestValidator
import java.util.UUID

class AnchorFactoryImpl : AnchorResolver {

    /**
     * Maps a type to its entries in insertion order; each pair holds the anchor and the processor
     * key later passed to createProcessor.
     */
    private val registry: HashMap<String, ArrayList<Pair<Anchor, String>>> =
        HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        registerDefaults()
    }

    private fun register(anchor: Anchor, type: String, processorKey: String) {
        var list = registry.get(type)

        // A type's list is created on first registration, so later calls for the same type append
        // to it, and duplicate entries are kept.
        if (list == null) {
            list = ArrayList<Pair<Anchor, String>>()
            registry.put(type, list)
        }
        list.add(Pair(anchor, processorKey))
    }

    private fun registerDefaults() {
        val watchlistConfig = StringConstraint()
        watchlistConfig.value = "watchlistConfig"
        register(watchlistConfig, "configProcessor", "1")
    }

    override fun resolveConfigProcessorAnchor(
        searchAnchor: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        return getResolvedAnchors(
            "configProcessor",
            searchAnchor,
            comparator
        ).mapTo(ArrayList()) {
            it as RequestValidator
        }
    }

    override fun getResolvedAnchors(
        type: String,
        searchAnchor: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val results = ArrayList<Any>()

        // A type with no registrations yields an empty list.
        val candidates = registry.get(type)

        if (candidates != null) {
            for ((anchor, processorKey) in candidates) {
                val reqId = UUID.randomUUID().toString()

                val processor: Any? = createProcessor(processorKey)

                // A supplied comparator replaces accepts: the entry matches when isBefore(anchor,
                // searchAnchor) holds; with no comparator, the anchor's own accepts decides.
                val matches =
                    if (comparator != null)
                        comparator.isBefore(anchor, searchAnchor)
                    else
                        anchor.accepts(searchAnchor)

                if (matches) {
                    results.add(processor as Any)
                }
            }
        }
        return results
    }


    fun createProcessor(key: String): Any? {
        // Key "1" builds a WatchlistConfigParser; any other key gives null.
        when (key) {
            "1" -> {
                return WatchlistConfigParser()
            }

            else -> {
                return null
            }
        }
    }
}
