/*
 * Chooses which bid checks apply to a flow and returns them as ordered lists without running any
 * of them. The downgrade check is only returned for the modify flow. The constrained list depends
 * on the flow and on whether the original category is HNI.
 */
package ipo.bid.update

import app.ipo.details.TradingHelper
import app.ipo.model.Category
import hurdle.types.BidFlowType

class BidValidationChain(
    private val amountExceededBidsValidatorImpl: AmountExceededStrategy,
    private val categoryChangeNeededBidsValidatorImpl: CategoryChangeStrategy,
    private val notInRangeBidsValidatorImpl: NotInRangeStrategy,
    private val downgradeNotAllowedBidsValidatorImpl: DowngradeStrategy,
) : IntrinsicMeasurePolicy {

    override fun getChildren(flowType: BidFlowType): List<MeasurePolicy> {
        return if (flowType == BidFlowType.MODIFY) listOf(downgradeNotAllowedBidsValidatorImpl)
        else listOf()
    }

    override fun getChildrenWithConstraints(
        flowType: BidFlowType,
        originalCategory: Category
    ): List<MeasurePolicy> {
        val hniCategory = TradingHelper.isHniCategory(originalCategory.code)
        // In the modify flow with an HNI original category, the category-change check is left out,
        // so only price range and amount remain. Every other case gets all three checks, with
        // price range first and amount last.
        return if (flowType == BidFlowType.MODIFY && hniCategory) {
            listOf(notInRangeBidsValidatorImpl, amountExceededBidsValidatorImpl)
        }
        else listOf(notInRangeBidsValidatorImpl, categoryChangeNeededBidsValidatorImpl, amountExceededBidsValidatorImpl)
    }
}
