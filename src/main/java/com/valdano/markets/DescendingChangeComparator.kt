/*
 * Orders change buckets by their upper bound, largest first, for sorting.
 */
package com.valdano.markets

import app.market.dto.BreakupItem

internal object DescendingChangeComparator : Comparator<BreakupItem> {
    override fun compare(o1: BreakupItem, o2: BreakupItem) =
        compareValues(o2.limits.upper, o1.limits.upper)
}
