/*
 * Resolves processor instances by type name. At construction, a map is filled with one default
 * entry. getResolvedAnchors then creates an instance for each entry registered under the type. It
 * keeps an instance when the comparator places the entry's anchor before the constraint or, with
 * no comparator, when the anchor accepts it. resolveConfigProcessorAnchor casts each result to
 * RequestValidator.
 */
package app.webview.anchor

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.validation.RequestValidator
import app.webview3.WebViewConfigImporter
import java.util.UUID

class AnchorFactoryImpl : AnchorResolver {

    /**
     * Maps a type name to pairs, each holding an anchor to match and the key passed to
     * createProcessor.
     */
    private val processors = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        registerDefaults()
    }

    private fun register(processor: Anchor, name: String, beforeProcessor: String) {
        processors.getOrPut(name) { arrayListOf() }.add(processor to beforeProcessor)
    }

    private fun registerDefaults() {
        // Registers the "configProcessor" type with factory key "1".
        register(StringConstraint().apply { value = "webViewConfig" }, "configProcessor", "1")
    }

    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        return getResolvedAnchors("configProcessor", constraint, comparator).map {
            it as RequestValidator
        } as ArrayList<RequestValidator>
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val targetProcessors = arrayListOf<Any>()
        processors[type]?.forEach {
            val processorKey = it.second
            UUID.randomUUID().toString()
            // An instance is created for every entry, including ones the check below then skips.
            val processorInstance = createProcessor(processorKey)
            if ((comparator?.isBefore(it.first, constraint) == true) || (comparator == null && it.first.accepts(
                    constraint
                ))
            ) {
                targetProcessors.add(processorInstance!!)

            }

        }
        return targetProcessors
    }

    fun createProcessor(key: String): Any? {
        // Only key "1" yields an instance, and any other key gives null.
        return when (key) {
            "1" -> WebViewConfigImporter()


            else -> null
        }
    }
}
