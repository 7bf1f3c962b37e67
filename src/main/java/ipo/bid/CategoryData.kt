/*
 * Holds the chosen IPO category together with the categories offered.
 */
package ipo.bid

import app.ipo.model.Category

data class CategoryData(
    val selectedCategory: Category,
    val availableCategories: List<Category>,
)
