package app.launch

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import anchors.AnchorType
import app.constraint.StringConstraint
import app.validation.RequestValidator
import zennovio.config.ConfigLoader

/** The order book's anchor factory: resolves the "zennoVioConfig" config processor (a new ConfigLoader per match). */
class StartupCallback : AnchorResolver {
    private val zennoVioConfig = StringConstraint().apply { value = "zennoVioConfig" }

    override fun resolveConfigProcessorAnchor(constraint: StringConstraint, comparator: AnchorComparator?): ArrayList<RequestValidator> =
        ArrayList(getResolvedAnchors(AnchorType.ConfigProcessorAnchor.key, constraint, comparator).map { it as RequestValidator })

    override fun getResolvedAnchors(type: String, constraint: Anchor, comparator: AnchorComparator?): ArrayList<Any> {
        val matches = if (comparator != null) comparator.isBefore(zennoVioConfig, constraint) else zennoVioConfig.accepts(constraint)
        return if (type == AnchorType.ConfigProcessorAnchor.key && matches) arrayListOf(ConfigLoader()) else ArrayList()
    }
}
