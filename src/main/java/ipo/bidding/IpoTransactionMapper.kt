/*
 * Builds the view models for the IPO bid entry screen: the issue header, one editable item per
 * bid, the amount bar with its action button, and the category selector text. All labels come from
 * context resources, and every paise amount goes through AmountFormatter.formatPaise. The concrete
 * type of the BidUpdate decides the error states. A NotInRangeUpdate marks individual bids and
 * disables the button. An AmountExceededUpdate that was not accepted adds a maximum-amount hint
 * and blocks the button. Each public method rebuilds its view model from its arguments alone and
 * keeps no state between calls.
 */
package ipo.bidding

import android.content.Context
import app.ipo.bidding.CategoryManager
import app.ipo.details.PriceType
import app.ipo.details.ResIds
import app.ipo.details.TradingHelper
import app.format.AmountFormatter
import app.ipo.model.Category
import app.ipo.model.InvestmentDetails
import app.ui.theme.ColorToken
import com.valdano.veldevia.ipo.transaction.viewmodel.BidSummary
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoAmountInfoVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsItemVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoBidDetailsVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoCategoryOption
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoHeaderVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoPriceTypeInfoVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoTextWithRouteVM
import app.navigation.route.Route
import hurdle.types.BidFlowType
import ipo.bid.CategoryData
import ipo.bid.update.AmountExceededUpdate
import ipo.bid.update.BidUpdate
import ipo.bid.update.NotInRangeUpdate

class IpoTransactionMapper(
    private val context: Context,
    private val categoryManager: CategoryManager
) : BidDataTransformer {


    override fun buildBidItems(
        bidsValidationResult: BidUpdate,
        investmentDetails: InvestmentDetails,
        categoryData: CategoryData
    ): IpoBidDetailsVM {

        // The selected category's price range is formatted once and shown on every bid item.
        val selectedCategory = categoryData.selectedCategory
        val bids = bidsValidationResult.bids
        val priceStr = formatBidPriceRange(
            selectedCategory.priceRange.min,
            selectedCategory.priceRange.max
        )

        val subCategoryItems = bids.mapIndexed { index, bidData ->
            val optionLabel = 1.plus(index)
            val dropDownSummary = getDropDownTitle(investmentDetails.lotSize, bidData.lots)
            // The first bid never gets a switch because showSwitch is false at index 0, so it
            // cannot be turned off. The price field shows only for PriceType.CUSTOM. The title
            // number is 1-based. bidPriceInfo carries an error message only when
            // resolveSubCategory flags this clientId.
            IpoBidDetailsItemVM(
                clientId = bidData.clientId,
                showSwitch = index != 0,
                showBidPrice = bidData.priceType == PriceType.CUSTOM,
                enabled = bidData.enabled,
                title = "${context.getString(ResIds.bidLabel)} $optionLabel",
                priceTypeInfo = IpoPriceTypeInfoVM(
                    bidData.priceType.label,
                    highlighted = true
                ),
                bidPriceInfo = BidSummary(
                    getBidPrice(bidData.bidPrice),
                    priceStr,
                    resolveSubCategory(bidsValidationResult, bidData.clientId)
                ),
                lotInfo = IpoCategoryOption(bidData.lots, dropDownSummary),
                id = bidData.id
            )
        }

        // The disclaimer appears only when there is more than one bid.
        return IpoBidDetailsVM(
            subCategoryItems,
            showDisclaimer = bids.size > 1
        )
    }

    // Error message of an out-of-range result, only for the bids it flags
    private fun resolveSubCategory(
        bidsValidationResult: BidUpdate,
        clientId: String
    ): String? {
        // Only a NotInRangeUpdate carries per-bid errors. The message is returned only when the
        // update was not accepted and its bidsWithError contains this clientId. Every other case
        // yields null.
        return if (bidsValidationResult is NotInRangeUpdate) {
            if (!bidsValidationResult.accepted && bidsValidationResult.bidsWithError.contains(
                    clientId
                )
            ) {
                bidsValidationResult.message
            } else null
        } else null
    }

    private fun getBidPrice(price: Long): String {
        // A price of zero or below gives an empty string, so the field shows blank instead of a
        // formatted zero.
        return if (price > 0) AmountFormatter.formatPaise(price) else ""
    }

    private fun formatBidPriceRange(priceLow: Long, priceHigh: Long): String {
        val amountLower = AmountFormatter.formatPaise(priceLow)
        val amountUpper = AmountFormatter.formatPaise(priceHigh)
        // Equal bounds give the single price label with one amount. Otherwise the range label
        // shows "low - high", both with the hard-coded currency sign in front.
        return if (priceHigh == priceLow)
            "${context.getString(ResIds.price)}: \u20b9$amountLower"
        else "${context.getString(ResIds.priceRangeLabel)}: \u20b9$amountLower - $amountUpper"
    }

    private fun getDropDownTitle(lotSize: Int, quantity: Int): String {
        // For example, quantity 3 with lotSize 15 gives "3 " plus the lots label plus " = 45 "
        // plus the shares label. The singular lot label is used for any quantity of 1 or less,
        // while the shares label is always plural.
        val lotLabelRes = if (quantity > 1) ResIds.lots else ResIds.lot
        return "$quantity ${context.getString(lotLabelRes)} = ${quantity.times(lotSize)} " +
                "${context.getString(ResIds.shares)}"
    }

    override fun buildIssueHeader(
        priceLow: Long,
        priceHigh: Long,
        lotSize: Int,
        name: String,
        logo: String
    ): IpoHeaderVM {
        // The logo string is resolved through TradingHelper.resolvePpRef. The subtitle combines
        // the price or price band with the lot size.
        return IpoHeaderVM(
            logo = TradingHelper.resolvePpRef(logo),
            title = name,
            subtitle = formatPriceStr(priceLow, priceHigh, lotSize)
        )
    }

    override fun buildAmountInfo(
        bidsValidationResult: BidUpdate,
        amount: Long,
        ipoBidFlowType: BidFlowType,
        flag: Boolean,
        selectedCategory: Category,
        loading: Boolean,
        status: String
    ): IpoAmountInfoVM {
        val isBiddingNotAllowed: Boolean
        val subtitle: String?
        if (bidsValidationResult is AmountExceededUpdate) {
            isBiddingNotAllowed = bidsValidationResult.accepted.not()
            val amountExceededData = bidsValidationResult.maxAmount
            subtitle = if (isBiddingNotAllowed) {
                "${context.getString(ResIds.maxAmountLabel)} ${context.getString(
                    ResIds.rupee
                )}${AmountFormatter.formatPaise(amountExceededData)}"
            } else {
                null
            }
        } else {
            subtitle = null
            isBiddingNotAllowed = false
        }

        // The check uses only the type: any NotInRangeUpdate, accepted or not, makes this false
        // and so disables the button.
        val validYetToBegin =
            bidsValidationResult !is NotInRangeUpdate

        // A blocked amount is tinted negative so the user sees why the button is off.
        val tintColor = if (isBiddingNotAllowed) {
            ColorToken.TEXT_NEGATIVE
        } else {
            ColorToken.TEXT_PRIMARY
        }

        // This label is used only in the APPLY flow. A yet-to-begin status shows the pre-apply
        // text, and any other status shows place-bid.
        val actionText = if (TradingHelper.isYetToBegin(status)) {
            context.getString(ResIds.preApply)
        } else {
            context.getString(ResIds.placeBid)
        }.uppercase()

        // All flow types other than APPLY show the update label, and both branches are uppercased.
        // An amount of zero or below keeps the button disabled, as does a blocked or out-of-range
        // result.
        return IpoAmountInfoVM(
            buttonTitle = when (ipoBidFlowType) {
                BidFlowType.APPLY -> {
                    actionText
                }

                else -> {
                    context.getString(ResIds.update)
                }
            }.uppercase(),
            amount = "${context.getString(ResIds.rupee)}${AmountFormatter.formatPaise(amount)}",
            loading = loading,
            amountColor = tintColor,
            helperText = subtitle,
            enabled = !isBiddingNotAllowed && loading && amount > 0 && validYetToBegin
        )
    }

    private fun formatPriceStr(
        priceRangeLow: Long,
        priceRangeHigh: Long,
        shareSize: Int
    ): String {
        // Uses the same equality rule as formatBidPriceRange, but with the priceBand label and the
        // rupee resource. The lot size is then appended after " | ", followed by the shares label.
        val rangeString = run {
            val amountLower = AmountFormatter.formatPaise(priceRangeLow)
            val amountUpper = AmountFormatter.formatPaise(priceRangeHigh)
            val inrSymbol = context.getString(ResIds.rupee)
            if (priceRangeHigh == priceRangeLow)
                "${context.getString(ResIds.price)} : $inrSymbol$amountLower"
            else "${context.getString(
                ResIds.priceBand
            )} : $inrSymbol$amountLower - $amountUpper"
        }

        return "$rangeString | ${context.getString(ResIds.lotSize)}: $shareSize " +
                context.getString(ResIds.shares)
    }

    override fun buildCategoryText(categoryData: CategoryData, ppRefId: String): IpoTextWithRouteVM {
        // Groups the available categories by level. mutableMapOf keeps insertion order, so levels
        // stay in the order they first appear.
        val categories = mutableMapOf<String, MutableList<Category>>()
        categoryData.availableCategories.forEach { category ->
            categories.getOrPut(category.level) { mutableListOf() }.add(category)
        }

        // Only categories at the selected category's level are described. If that level is absent,
        // an empty list is passed on.
        val eligibleCategories = categories[categoryData.selectedCategory.level] ?: emptyList()
        val categoryText = categoryManager.describeCategories(eligibleCategories)

        // categories.size counts levels, not categories, so the selector is enabled only when
        // there are at least two distinct levels.
        return IpoTextWithRouteVM(
            text = categoryText,
            clickRoute = Route.IpoRoute.SelectCategoryRoute.withPpRef(ppRefId),
            enabled = categories.size > 1
        )
    }
}
