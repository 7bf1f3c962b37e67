/*
 * Orders categories by ascending minimum investment amount.
 */
package app.ipo.bidding

import app.ipo.model.Category

class CategoryComparator : Comparator<Category> {

    override fun compare(a: Category, b: Category): Int {
        return compareValues(a.investmentRange.min, b.investmentRange.min)
    }
}
