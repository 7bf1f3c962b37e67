/*
 * Gives a category's title as its display text.
 */
package app.ipo.bidding

import app.ipo.model.Category

object CategoryDescriber {
    fun describe(category: Category) =
        category.title
}
