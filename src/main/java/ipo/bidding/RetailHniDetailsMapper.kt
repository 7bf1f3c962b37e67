/*
 * Builds the content of a prompt offering to move the investor between the retail and HNI
 * categories. createDetails reads the selected category's code and delegates to the builder for
 * the other category. That builder looks the category up through CategoryManager and fills a
 * widget model: a header, a title, a subtitle of styled segments, two CTA labels and a table of
 * three sections. The two callbacks pass into the model untouched, and text is read from the
 * Android Context, with amounts shown as the currency prefix followed by
 * AmountFormatter.formatPaise.
 */
package ipo.bidding

import android.content.Context
import app.format.AmountFormatter
import app.ipo.bidding.CategoryManager
import app.ipo.details.ClientCategoryCode
import app.ipo.details.ResIds
import app.ipo.details.parseListingType
import app.ipo.model.Category
import app.ui.theme.ColorToken
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoAnnotatedStringVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoListSection
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryWidgetTableVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryWidgetVM
import ipo.bid.CategoryData
import typography.Amount

/**
 * Builds switch category widget details for Retail and HNI investor categories.
 */
class RetailHniDetailsMapper(
    private val categoryManager: CategoryManager,
    private val context: Context
) : CategoryDetailsFactory {

    override fun createDetails(
        categoryData: CategoryData,
        onPrimaryCtaClick: () -> Unit,
        onSecondaryCtaClick: () -> Unit
    ): IpoSwitchCategoryWidgetVM {
        val allCategories = categoryData.availableCategories
        // Only a code that parseListingType maps to RETAIL picks the HNI builder. Every other
        // result falls to the else branch and builds retail details.
        val selected = categoryData.selectedCategory.code.parseListingType()
        // Offer the category the user has not selected: retail users see HNI details and vice versa.
        return when (selected) {
            ClientCategoryCode.RETAIL -> buildHniDetails(
                allCategories,
                onPrimaryCtaClick,
                onSecondaryCtaClick
            )

            else -> buildRetailDetails(
                allCategories,
                onPrimaryCtaClick,
                onSecondaryCtaClick
            )
        }
    }

    private fun buildRetailDetails(
        allCategories: List<Category>,
        onPrimaryCtaClick: () -> Unit,
        onSecondaryCtaClick: () -> Unit
    ): IpoSwitchCategoryWidgetVM {
        // With no retail category in the list, the shared EMPTY model is returned and neither
        // callback is attached.
        val retail = categoryManager.findRetailCategory(allCategories) ?: return IpoSwitchCategoryWidgetVM.EMPTY
        // Each list is one table row made of segments. TEXT_PRIMARY marks the key phrase against
        // the TEXT_SECONDARY text around it, all in the same typography.
        val background = listOf(
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.are),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.cutOffPriceOrYourPrice),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_PRIMARY
            )
        )
        // The retail category's bidCount is passed as a format argument to Context.getString,
        // which formats it into the string resource.
        val oneLots = listOf(
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.canApplyA),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.bidCountFormat, retail.bidCount),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_PRIMARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.perApplication),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            )
        )
        // This row pairs the modification-or-cancellation text with its condition, and it is the
        // last table section.
        val shareAllocation = listOf(
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.canBeModifiedOrCancelled),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_PRIMARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.asLongAsBiddingIsOpen),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            )
        )
        // Only the retail maximum is used. The subtitle places it between the up-to text and the
        // retail-investor text.
        val maxInvestmentValue = "${context.getString(ResIds.currencyPrefix)}${AmountFormatter.formatPaise(retail.investmentRange.max)}"
        val maxInvestment = listOf(
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.bidsUpTo),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            ),
            IpoAnnotatedStringVM(
                text = maxInvestmentValue,
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_PRIMARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.appliedForRetailInvestors),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            )
        )
        // Table sections appear in the fixed order background, bid count, modification rules. The
        // subtitle is the maxInvestment list, not one of the table rows.
        return IpoSwitchCategoryWidgetVM(
            header = context.getString(ResIds.switchToRetailInvestor),
            title = context.getString(ResIds.whatAreRetailInvestors),
            subtitle = maxInvestment,
            primaryCtaText = context.getString(ResIds.switchToRetail),
            secondaryCtaText = context.getString(ResIds.noStayAsHni),
            categoryWidgetTableVM = IpoSwitchCategoryWidgetTableVM(
                title = context.getString(ResIds.retailCategoryTitle),
                sections = listOf(
                    IpoListSection(items = background),
                    IpoListSection(items = oneLots),
                    IpoListSection(items = shareAllocation)
                )
            ),
            onPrimaryCtaClick = onPrimaryCtaClick,
            onSecondaryCtaClick = onSecondaryCtaClick

        )
    }

    private fun buildHniDetails(
        allCategories: List<Category>,
        onPrimaryCtaClick: () -> Unit,
        onSecondaryCtaClick: () -> Unit
    ): IpoSwitchCategoryWidgetVM {
        // A missing HNI category returns the shared EMPTY model, as the retail builder does.
        val hni = categoryManager.findHniCategory(allCategories) ?: return IpoSwitchCategoryWidgetVM.EMPTY
        // Both bounds are formatted once and reused. The maximum appears in the net-banking line
        // and again, with the minimum, in the price-range segment. Example: a range from m to M
        // yields prefix plus formatPaise(m) and prefix plus formatPaise(M).
        val minimumInvestment =
            "${context.getString(ResIds.currencyPrefix)}${AmountFormatter.formatPaise(hni.investmentRange.min)}"
        val maximumInvestment =
            "${context.getString(ResIds.currencyPrefix)}${AmountFormatter.formatPaise(hni.investmentRange.max)}"

        val background = listOf(
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.are),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.bidAtTheCutOff),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_PRIMARY
            )
        )
        val minimumInvestmentDetails = listOf(
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.cannotBeCancelled),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_PRIMARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.onlyBeModifiedUpwards),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            )
        )
        // The maximum is passed as the net-banking string's format argument. It is the only value
        // substituted into this row.
        val maximumInvestmentDetails = listOf(
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.ifTheAmountIs),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.netBanking, maximumInvestment),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_PRIMARY
            )
        )
        // This list becomes the subtitle rather than a table section. The table holds background,
        // minimum and maximum details instead.
        val shareAllocation = listOf(
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.bids),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.hniPriceRange, minimumInvestment, maximumInvestment),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_PRIMARY
            ),
            IpoAnnotatedStringVM(
                text = context.getString(ResIds.areAppliedForHni),
                typographyType = Amount.BODY_SECONDARY_REGULAR,
                colorType = ColorToken.TEXT_SECONDARY
            )
        )
        // The primary CTA moves to HNI and the secondary keeps retail, which matches the RETAIL
        // branch of createDetails that calls this builder.
        return IpoSwitchCategoryWidgetVM(
            header = context.getString(ResIds.switchToHniInvestor),
            title = context.getString(ResIds.whatAreHniInvestors),
            subtitle = shareAllocation,
            primaryCtaText = context.getString(ResIds.switchToHni),
            secondaryCtaText = context.getString(ResIds.noStayAsRetail),
            categoryWidgetTableVM = IpoSwitchCategoryWidgetTableVM(
                title = context.getString(ResIds.hniCategoryTitle),
                sections = listOf(
                    IpoListSection(items = background),
                    IpoListSection(items = minimumInvestmentDetails),
                    IpoListSection(items = maximumInvestmentDetails)
                )
            ),
            onPrimaryCtaClick = onPrimaryCtaClick,
            onSecondaryCtaClick = onSecondaryCtaClick
        )
    }
}
