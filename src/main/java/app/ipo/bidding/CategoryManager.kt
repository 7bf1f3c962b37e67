package app.ipo.bidding

import app.ipo.details.InvestorCategory
import app.ipo.model.Application2
import app.ipo.model.Category
import ipo.bid.CategoryData

/**
 * Picks the investor categories of an issue that the user may still apply in, and what each allows.
 */
interface CategoryManager {
    fun describeCategories(categories: List<Category>): String

    fun findHniCategory(categories: List<Category>): Category?

    fun findRetailCategory(categories: List<Category>): Category?

    fun findEmployeeCategory(categories: List<Category>): Category?

    fun buildAvailability(categories: List<Category>, applications: List<Application2>): CategoryData?

    fun buildPriceTypeAvailability(category: Category): List<PriceTypeAvailability>

    fun findShareholderCategory(categories: List<Category>): Category?

    fun getCategoryCodes(categories: List<Category>, applications: List<Application2>): Set<InvestorCategory>
}
