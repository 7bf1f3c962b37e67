/*
 * Decides which IPO investor categories a client may still apply in and which price types each
 * category allows. filterEligibleCategories checks each category against existing applications,
 * and both buildAvailability and getCategoryCodes build on its result. The find methods locate a
 * category by its parsed listing code. Error messages come from the Context's string resources.
 */
package app.ipo.bidding

import android.content.Context
import app.ipo.details.ClientCategoryCode
import app.ipo.details.PriceType
import app.ipo.details.R
import app.ipo.details.parseCategory
import app.ipo.details.parseListingType
import app.ipo.model.Application2
import app.ipo.model.Category
import ipo.bid.CategoryData
import ipo.status.ApplicationOutcome

class IpoCategoryResolver(
    private val context: Context
) : CategoryManager {

    /**
     * Returns the first category whose code parses to the given value, or null when none does.
     */
    private fun findCategory(categories: List<Category>, code: ClientCategoryCode) =
        categories.find { it.code.parseListingType() == code }

    /**
     * Categories are sorted by minimum investment before their titles are joined. For example, A
     * with min 10 and B with min 5 give "B / A".
     */
    override fun describeCategories(categories: List<Category>) =
        categories.sortedWith(CategoryComparator())
            .joinToString(" / ") { CategoryDescriber.describe(it) }

    override fun findHniCategory(categories: List<Category>) = findCategory(categories, ClientCategoryCode.HNI)

    override fun findRetailCategory(categories: List<Category>) = findCategory(categories, ClientCategoryCode.RETAIL)

    override fun findEmployeeCategory(categories: List<Category>) = findCategory(categories, ClientCategoryCode.EMPLOYEE)

    override fun buildAvailability(categories: List<Category>, applications: List<Application2>): CategoryData? {
        val eligible = filterEligibleCategories(categories, applications)
        // Retail is preselected when it is eligible, and otherwise the first eligible category in
        // input order is used. When no category is eligible, the result is null.
        return if (eligible.isNotEmpty()) {
            val retail = findRetailCategory(eligible)
            val selected = retail ?: eligible.first()
            CategoryData(selected, eligible)
        } else null
    }

    /**
     * Cut-off availability follows the category's flag, with one message for retail and another
     * for any other code. Custom pricing is always enabled.
     */
    override fun buildPriceTypeAvailability(category: Category) = listOf(
        PriceTypeAvailability(
            PriceType.CUT_OFF,
            category.cutoffEnabled,
            if (category.code.parseListingType() == ClientCategoryCode.RETAIL)
                context.getString(R.string.cut_off_not_available_retail)
            else context.getString(R.string.hni_are_not_eligible)
        ),
        PriceTypeAvailability(
            PriceType.CUSTOM,
            true,
            context.getString(R.string.not_available)
        )
    )

    override fun findShareholderCategory(categories: List<Category>) = findCategory(
        categories,
        ClientCategoryCode.SHAREHOLDER
    )

    /**
     * Codes come from the eligible categories' level, not their code field, and duplicates
     * collapse into one entry in the set.
     */
    override fun getCategoryCodes(categories: List<Category>, applications: List<Application2>) =
        filterEligibleCategories(categories, applications).map { it.level.parseCategory() }.toSet()

    fun filterEligibleCategories(categories: List<Category>, applications: List<Application2>): List<Category> {
        // The map is keyed by category level. If two applications share a level, toMap keeps the
        // later one in the list.
        val statuses = applications.map { it.category.level to it.status }.toMap()
        return mutableListOf<Category>().also { eligible ->
            categories.forEach { category ->
                val status = ApplicationOutcome.fromLabel(statuses[category.level])
                val code = category.code.parseListingType()
                val previouslyApplied = statuses.containsKey(category.level)
                // A category whose application was rejected or cancelled becomes eligible again.
                // One with any other recorded status stays excluded.
                val applicationClosed = status == ApplicationOutcome.REJECTED ||
                        status == ApplicationOutcome.CANCELLED
                // A category is eligible if known and either not applied to yet or its application was closed
                if (code != ClientCategoryCode.UNKNOWN && (!previouslyApplied || applicationClosed)) {
                    eligible.add(category)
                }
            }
        }
    }
}
