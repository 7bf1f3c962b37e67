/*
 * Turns a bidding screen's category data into the state for its category-type picker.
 * createSections groups the available categories by level and builds one selectable entry per
 * level. Each entry's subtitle segments and optional header link come from the private builders,
 * chosen by the level parsed as an investor category. Subtitles are lists of styled text segments,
 * regular text around a bold amount, where each amount is the currency prefix followed by
 * AmountFormatter.formatPaise. CategoryManager picks the shareholder or employee category out of a
 * level's items, and ResourceProvider supplies every string.
 */
package ipo.bidding

import app.format.AmountFormatter
import app.ipo.bidding.CategoryManager
import app.ipo.details.InvestorCategory
import app.ipo.details.ResIds
import app.ipo.details.parseCategory
import app.ipo.model.Category
import app.ipo.model.DetailsData
import app.ipo.summary.employeeLimitText
import app.ui.theme.ColorToken
import resources.ResourceProvider
import com.valdano.veldevia.common.util.toTitleCase
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoAnnotatedStringVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoCategorySectionsState
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoCategoryTypeSelectionItemVM
import ipo.bid.CategoryData
import typography.Amount

class CategorySectionMapper(
    private val categoryManager: CategoryManager,
    private val resourceProvider: ResourceProvider
) : CategorySectionFactory {

    /**
     * onClick is stored as onSelect unchanged; nothing here invokes it.
     */
    override fun createSections(
        categoryData: CategoryData,
        ipoData: DetailsData,
        onClick: (String) -> Unit
    ): IpoCategorySectionsState {
        val selectedCategory = categoryData.selectedCategory
        // groupBy keeps levels in the order they first appear in availableCategories, and
        // categories sharing a level collapse into one entry. Example: categories at levels A, B,
        // A give two entries, A holding two items and B one.
        val groupedByLevel = categoryData.availableCategories.groupBy { it.level }
        // Selection compares raw level strings. Since grouped levels are unique, at most one entry
        // is selected, and none is when the selected category's level matches no group.
        val categoryTypes = groupedByLevel.map { (level, items) ->
            IpoCategoryTypeSelectionItemVM(
                selected = level == selectedCategory.level,
                title = items.joinCategoryNames(),
                subtitle = buildItemsForType(level, items, ipoData),
                suffix = buildHeaderForType(level),
                level = level
            )
        }
        return IpoCategorySectionsState(
            title = resourceProvider.getString(ResIds.categorySectionTitle).toTitleCase(),
            description = resourceProvider.getString(ResIds.categorySectionInfo),
            items = categoryTypes,
            onSelect = onClick
        )
    }

    private fun buildItemsForType(
        level: String,
        items: List<Category>,
        ipoData: DetailsData
    ): List<IpoAnnotatedStringVM> {
        // The surrounding text uses the regular style and the amount uses the bold one; both
        // colors are the same secondary token.
        val itemStyle = Amount.BODY_TER_REGULAR
        val itemColor = ColorToken.TEXT_SECONDARY
        val style = Amount.BODY_TER_BOLD
        val color = ColorToken.TEXT_SECONDARY
        // A level that parses to no handled investor category gets an empty subtitle list.
        return when (level.parseCategory()) {
            InvestorCategory.EMPLOYEE ->
                buildEmployeeItems(items, itemColor, itemStyle, color, style)
            InvestorCategory.SHAREHOLDER ->
                buildShareholderItems(items, itemColor, itemStyle, color, style,ipoData)
            InvestorCategory.INDIVIDUAL ->
                buildIndividualItems(items, itemColor, itemStyle, color, style)
            else -> emptyList()
        }
    }

    private fun buildIndividualItems(
        items: List<Category>,
        itemColor: ColorToken,
        itemStyle: Amount,
        color: ColorToken,
        style: Amount
    ): List<IpoAnnotatedStringVM> {
        // This guard is required because sortedItems.first() below throws on an empty list.
        if (items.isEmpty()) return emptyList()
        // Ascending order by maximum puts the smallest cap first, and that cap is quoted in the
        // heading. Example: maxima 500000, 200000 and 1000000 sort to 200000, 500000, 1000000, so
        // the heading uses 200000.
        val sortedItems =
            items.sortedBy { it.investmentRange.max }
        val maxItemLowest = sortedItems.first()
        val maxAmount = "${resourceProvider.getString(ResIds.currencyPrefix)}${
            AmountFormatter.formatPaise(
                maxItemLowest.investmentRange.max
            )
        }"
        // The first three segments form the heading: the up-to text, the bold amount, then the
        // limit suffix. The per-range lines follow.
        val entries = buildList {
            add(
                IpoAnnotatedStringVM(
                    text = resourceProvider.getString(ResIds.bidsUpTo),
                    typographyType = itemStyle,
                    colorType = itemColor
                )
            )
            add(
                IpoAnnotatedStringVM(
                    text = maxAmount,
                    typographyType = style,
                    colorType = color
                )
            )
            add(
                IpoAnnotatedStringVM(
                    text = resourceProvider.getString(ResIds.bidLimitSuffix),
                    typographyType = itemStyle,
                    colorType = itemColor
                )
            )
            // Only the two lowest ranges get a description line.
            addAll(sortedItems.mapIndexedNotNull { index, entry ->
                val title = entry.title
                val entryMaxAmount = "${resourceProvider.getString(ResIds.currencyPrefix)}${
                    AmountFormatter.formatPaise(
                        entry.investmentRange.max
                    )
                }"
                // Index 0 gets an up-to line with its maximum and title, and index 1 a range line
                // from its own minimum to its maximum. Later indices return null, which
                // mapIndexedNotNull drops. With three categories the list holds five segments.
                when (index) {
                    0 -> {
                        IpoAnnotatedStringVM(
                            text = resourceProvider.getString(
                                ResIds.individualUpToFormat,
                                entryMaxAmount, title
                            ),
                            typographyType = itemStyle,
                            colorType = itemColor
                        )

                    }
                    1 -> {
                        IpoAnnotatedStringVM(
                            text = resourceProvider.getString(
                                ResIds.individualRangeFormat,
                                "${resourceProvider.getString(ResIds.currencyPrefix)}${
                                    AmountFormatter.formatPaise(
                                        entry.investmentRange.min
                                    )
                                }",
                                entryMaxAmount,
                                title
                            ),
                            typographyType = itemStyle,
                            colorType = itemColor
                        )
                    }
                    else -> null
                }
            })
        }
        return entries
    }

    private fun buildShareholderItems(
        items: List<Category>,
        itemColor: ColorToken,
        itemStyle: Amount,
        color: ColorToken,
        style: Amount,
        ipoData: DetailsData
    ): List<IpoAnnotatedStringVM> {

        val sectorName = ipoData.companyDetails.sector
        // A null or blank sector leaves just a full stop as the note's format argument. Otherwise
        // the sector follows a comma, so "Energy" becomes ", Energy.".
        val sectorText = if (sectorName.isNullOrBlank()) "." else ", $sectorName."

        // When no shareholder category is among the level's items, the entry gets no subtitle
        // segments.
        val shareholderCategory = categoryManager.findShareholderCategory(items) ?: return emptyList()
        val maxAmount = "${resourceProvider.getString(ResIds.currencyPrefix)}${
            AmountFormatter.formatPaise(
                shareholderCategory.investmentRange.max
            )
        }"
        return listOf(
            IpoAnnotatedStringVM(
                text = resourceProvider.getString(ResIds.bidsUpTo),
                typographyType = itemStyle,
                colorType = itemColor
            ),
            IpoAnnotatedStringVM(
                text = maxAmount,
                typographyType = style,
                colorType = color
            ),
            IpoAnnotatedStringVM(
                text = resourceProvider.getString(ResIds.bidLimitSuffix),
                typographyType = itemStyle,
                colorType = itemColor
            ),
            IpoAnnotatedStringVM(
                text = resourceProvider.getString(
                    ResIds.shareholderNote,
                    sectorText
                ),
                typographyType = itemStyle,
                colorType = itemColor
            )
        )
    }

    private fun buildEmployeeItems(
        items: List<Category>,
        itemColor: ColorToken,
        itemStyle: Amount,
        color: ColorToken,
        style: Amount
    ): List<IpoAnnotatedStringVM> {
        // This has the same four-segment shape as the shareholder case, but the closing note takes
        // no format argument. A missing employee category yields an empty list.
        val employeeCategory = categoryManager.findEmployeeCategory(items) ?: return emptyList()
        val maxAmount = "${resourceProvider.getString(ResIds.currencyPrefix)}${
            AmountFormatter.formatPaise(
                employeeCategory.investmentRange.max
            )
        }"
        return listOf(
            IpoAnnotatedStringVM(
                text = resourceProvider.getString(ResIds.bidsUpTo),
                typographyType = itemStyle,
                colorType = itemColor
            ),
            IpoAnnotatedStringVM(
                text = maxAmount,
                typographyType = style,
                colorType = color
            ),
            IpoAnnotatedStringVM(
                text = resourceProvider.getString(ResIds.bidLimitSuffix),
                typographyType = itemStyle,
                colorType = itemColor
            ),
            IpoAnnotatedStringVM(
                text = resourceProvider.getString(ResIds.employeeNote),
                typographyType = itemStyle,
                colorType = itemColor
            )
        )
    }

    private fun buildHeaderForType(
        level: String
    ): IpoAnnotatedStringVM? {
        // Only employee and shareholder levels get a suffix link. Every other level gets null.
        return when (level.parseCategory()) {
            InvestorCategory.EMPLOYEE -> buildTitleItem()
            InvestorCategory.SHAREHOLDER -> buildTitleItem()
            else -> null
        }
    }

    /**
     * A new link is built on each call, with employeeLimitText as its click route for both
     * employee and shareholder headers.
     */
    private fun buildTitleItem(): IpoAnnotatedStringVM =
        IpoAnnotatedStringVM(
            text = resourceProvider.getString(ResIds.categoryHeader),
            typographyType = Amount.BODY_TER_BOLD,
            colorType = ColorToken.TEXT_BRAND_PRIMARY,
            onClickRoute = employeeLimitText
        )

    /**
     * Names are ordered by price range minimum, unlike the investment-range ordering in
     * buildIndividualItems. Example: X with minimum 100 and Y with minimum 50 give "Y / X".
     */
    private fun List<Category>.joinCategoryNames(): String {
        return sortedBy { it.priceRange.min }
            .joinToString(separator = " / ") { it.title }
    }
}
