/*
 * Holds six nullable configuration fields and accepts another anchor only when it is also a
 * ConfigConstraint whose fields all equal this one's.
 */
package app.constraint2

import anchors.Anchor
import app.cache.CacheStrategy
import app.cache.Product

class ConfigConstraint : Anchor {

    var enabled: Boolean? = true
    var label: String? = ""
    var persistent: Boolean? = false
    var dataMode: CacheStrategy.DataTier? = CacheStrategy.DataTier.LIVE_DATA
    var triggerTime: CacheStrategy.RefreshPolicy? = CacheStrategy.RefreshPolicy.ONLY_ON_APP_START
    var source: Product? = Product.UNKNOWN


    override fun accepts(constraint: Anchor): Boolean {
        // Any other Anchor type is rejected; each field then compares with !=, which uses equals,
        // so two nulls count as a match.
        if (constraint !is ConfigConstraint) return false

        if (enabled != constraint.enabled) return false
        if (label != constraint.label) return false
        if (persistent != constraint.persistent) return false
        if (dataMode != constraint.dataMode) return false
        if (triggerTime != constraint.triggerTime) return false
        if (source != constraint.source) return false

        return true

    }



}
