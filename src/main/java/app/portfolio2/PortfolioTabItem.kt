/*
 * Pairs a PortfolioTab with its title. Two items are equal only when they share the same type
 * instance and have equal titles. hashCode combines both values, so equal items hash alike and can
 * serve as set or map keys.
 */
package app.portfolio2

import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioTab

class PortfolioTabItem(
    val type: PortfolioTab,
    val title: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PortfolioTabItem) return false

        if (type !== other.type) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "PortfolioTabItemVM(type=$type, title=$title)"
    }
}
