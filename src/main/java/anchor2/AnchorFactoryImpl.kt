/*
 * Resolves stored anchors by type name into result objects. It keeps, per type, a list of anchors
 * each paired with a saved id. getResolvedAnchors walks that list and keeps the objects looked up
 * by id whose anchor matches the constraint. resolveConfigProcessorAnchor runs that search for the
 * "configProcessor" type and returns the results typed as RequestValidator.
 */
package anchor2

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.validation.RequestValidator
import java.util.UUID

class AnchorFactoryImpl : AnchorResolver {
    /**
     * Maps a type name to its anchors in insertion order, each paired with the id later passed to
     * lookupConfig; result order follows this list order.
     */
    private val anchors: HashMap<String, ArrayList<Pair<Anchor, String>>> = HashMap()
    private fun initialize() {
    }

    init {
        initialize()
    }

    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        mCustomComparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        // The type key is fixed to "configProcessor", and each result is cast to RequestValidator,
        // so any entry of another class throws ClassCastException.
        val resolvedConfigs = getResolvedAnchors("configProcessor", constraint, mCustomComparator)
        val apiHostList = ArrayList<RequestValidator>()
        for (config in resolvedConfigs) {
            val requestValidatorWithCustomConfig =
                (config as RequestValidator)
            apiHostList.add(requestValidatorWithCustomConfig)
        }
        return apiHostList
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        mCustomComparator: AnchorComparator?
    ): ArrayList<Any> {
        val resolvedConfigs: ArrayList<Any> = ArrayList()
        val saved = anchors[type]
        // An unknown type has no list here and yields an empty result.
        if (saved != null) {
            for (anchorObject in saved) {
                val savedId = anchorObject.second
                val id: String = UUID.randomUUID().toString()
                val foundConfig = lookupConfig(savedId)
                // Because && binds tighter than ||, only one test applies: with a comparator an
                // entry is kept when isBefore(anchor, constraint) is true, without one when
                // anchor.accepts(constraint) is true.
                if (mCustomComparator != null && mCustomComparator.isBefore(
                        anchorObject.first,
                        constraint
                    ) || mCustomComparator == null && anchorObject.first
                        .accepts(constraint)
                ) {
                    resolvedConfigs.add(foundConfig as Any)
                }
            }
        }
        return resolvedConfigs
    }

    fun lookupConfig(key: String): Any? {
        return null
    }

}
