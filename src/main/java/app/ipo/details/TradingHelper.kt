/*
 * Stateless helpers for IPO detail screens. They build icon URLs and application routes, choose
 * cut-off or custom pricing for a category, look up timeline timestamps, format dates, and check
 * the category and phase.
 */
package app.ipo.details

import app.instrument.icon.ImageUrlBuilder
import app.ipo.model.Application2
import app.ipo.model.Category
import app.ipo.model.TimelineItem
import app.navigation.route.Route
import app.ui.util.empty
import ipo2.IpoPhase
import java.text.SimpleDateFormat
import java.util.Date

object TradingHelper {

    fun resolvePpRef(ppRefId: String): String {
        return ImageUrlBuilder.buildIconUrl(ppRefId)
    }

    /**
     * An HNI category always gets CUSTOM, even when cutoffEnabled is true. Other categories get
     * CUT_OFF only when that flag is true.
     */
    fun classifyCategory(selectedCategory: Category): PriceType {

        val cutOff = selectedCategory.cutoffEnabled
        // Valid only for all categories except HNI
        val isCutOff = !isHniCategory(selectedCategory.code) && cutOff

        return if (isCutOff) PriceType.CUT_OFF else PriceType.CUSTOM
    }

    fun buildAppKey(application: Application2): String {
        return Route.IpoRoute.IpoApplicationDetailsRoute.withOrder(
            orderId = application.applicationNumber,
            ppRefId = application.ppRefId
        )
    }

    fun timestampForEvent(
        timelines: List<TimelineItem>,
        event: String
    ): Long {
        // Takes the first item whose eventType matches, returning -1 when none does or the list is
        // empty.
        return timelines.find { it.eventType == event }?.timestamp ?: -1L
    }

    fun formatDate(
        date: Date,
        outputFormatString: String
    ): String {
        // A new formatter is built on each call. If the pattern is invalid, SimpleDateFormat
        // throws and the method returns an empty string instead.
        return try {
            SimpleDateFormat(outputFormatString).format(date)
        } catch (exception: Exception) {
            String.empty()
        }
    }

    /**
     * Checks if the selected category is HNI
     *
     * @param selectedCategoryCode category string value
     * @return Boolean flag
     */
    fun isHniCategory(selectedCategoryCode: String): Boolean {
        // The code is parsed with parseListingType and then compared to ClientCategoryCode.HNI.
        return selectedCategoryCode.parseListingType() == ClientCategoryCode.HNI
    }

    fun isYetToBegin(status: String): Boolean {
        // Compares the phase that IpoPhase.fromName parses from the status text.
        return IpoPhase.fromName(status) == IpoPhase.YET_TO_BEGIN
    }
}
