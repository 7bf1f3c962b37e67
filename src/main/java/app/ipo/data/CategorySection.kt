package app.ipo.data

import texts.TextValue

/**
 * A titled group of CategoryDetail entries; SubscriptionSummary holds a list of these.
 */
class CategorySection(    val titleValue: TextValue,
                          val subcategoriesData: List<CategoryDetail>)
