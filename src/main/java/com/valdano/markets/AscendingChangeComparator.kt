/*
 * Orders change buckets by their upper bound, smallest first, for sorting.
 */
package com.valdano.markets

import app.market.dto.BreakupItem

internal object AscendingChangeComparator : Comparator<BreakupItem> {
    override fun compare(o1: BreakupItem, o2: BreakupItem) =
        compareValues(o1.limits.upper, o2.limits.upper)
}
