/*
 * Builds the order-book detail model for one application: a status-styled header, a table of
 * cards, a one-group timeline, support data and a support block. fetch assembles
 * OrderBookSupportItem from these parts. buildDetails resolves the order status once from the
 * server time and derives every header color, text and style from it. buildTables adds the price
 * and quantity cards only for allotted or single applications. Timeline items from the status
 * transformer are copied field by field into text style configs.
 */
package fetch

import android.content.Context
import app.ipo.model.Application2
import orderbook.OrderBookSupportItem
import orderbook.SupportHeader
import orderbook.TextStyleConfig
import orderbook.Timeline
import orderbook.TimelineSection
import orderbook.ZennoVioDetailsTable
import app.ipo.summary.formatAmount
import app.ipo.summary.isAllottedOrSingle
import app.ipo.summary.priceText
import app.ipo.summary.quantityText
import app.ipo.summary.quantityWithUnit
import app.ipo.summary.refundText
import app.ipo.summary.TimelineMapper.resolveOrderStatus
import app.ui.factory.CardFactory
import app.ui.factory.HeaderFactory
import app.ui.factory.OrderStatusHelper
import app.ui.factory.RendererFactory
import app.ui.factory.SectionFactory
import app.applicationstatus.ApplicationStatusCards
import app.timeline.TimelineItemVM
import server.time.ServerTimeProvider
import util.date.DateFormatter

/**
 * The class holds only injected collaborators and no mutable state, so each fetch call builds its
 * result from its argument alone.
 */
class OrderBookDetailsFactory(
    private val orderBookDetailsColorProvider: SectionFactory,
    private val orderBookDetailsTextProvider: HeaderFactory,
    private val zennoVioDetailsTableItemProvider: CardFactory,
    private val applicationStatusTransformer: ApplicationStatusCards,
    private val orderBookDetailSupportDataProvider: RendererFactory,
    private val serverTime: ServerTimeProvider,
    private val context: Context
) : Fetcher {

    override suspend fun fetch(data: Application2): OrderBookSupportItem {
        val application = data
        // This flag only decides whether buildTables adds the price and quantity cards; the header
        // ignores it.
        val allottedOrSingle = application.isAllottedOrSingle
        return OrderBookSupportItem(
            supportData = orderBookDetailSupportDataProvider.createRenderer(application),
            header = buildDetails(application),
            zennoVioDetailsTable = buildTables(application, allottedOrSingle),
            timeline = buildTableData(applicationStatusTransformer.buildActions(application)),
            supportVM = OrderStatusHelper.supportSection(context)
        )
    }

    private fun buildDetails(application: Application2): SupportHeader {
        // The status comes from serverTime's synchronous reading, not the device clock, and every
        // header field below is derived from this one value.
        val status = resolveOrderStatus(application, serverTime.getServerTimeSync())
        val planColor = orderBookDetailsColorProvider.createPlanSection(status)
        // styleFor returns a pair: its first part fills the animation field and its second part
        // the icon tint.
        val (bgRes, iconTint) = OrderStatusHelper.styleFor(status)

        return SupportHeader(
            backgroundColor = planColor,
            animation = bgRes,
            title = orderBookDetailsTextProvider.getHeaderCode(status),
            subTitle = orderBookDetailsTextProvider.createHeaderBanner(
                status,
                application.quantityText,
                application.quantityWithUnit(context),
                application.priceText(context),
                application.formatAmount,
                refundText(application.eventTimeline),
                DateFormatter.formatDateOrEmpty(application.updatedAt)
            ),
            titleColor = orderBookDetailsColorProvider.createDetailSection(status),
            subTitleColor = orderBookDetailsColorProvider.createSummarySection(status),
            iconTint = iconTint
        )
    }

    private fun buildTables(
        application: Application2,
        includeAllotted: Boolean
    ): ZennoVioDetailsTable {
        // Card order is fixed: loader, cache, then price and quantity if allotted, then view. The
        // table therefore holds three cards when includeAllotted is false and five when it is
        // true.
        val cards = buildList {
            add(zennoVioDetailsTableItemProvider.createCardLoader(application))
            add(zennoVioDetailsTableItemProvider.createCardCache(application))
            if (includeAllotted) {
                add(zennoVioDetailsTableItemProvider.createCardById(application.priceText(context)))
                add(
                    zennoVioDetailsTableItemProvider.createCardQuery(
                        application.quantityText,
                        application.quantityWithUnit(context)
                    )
                )
            }
            add(zennoVioDetailsTableItemProvider.createCardView(application))
        }
        return ZennoVioDetailsTable(
            header = orderBookDetailsTextProvider.getHeaderSubtitle(context),
            items = cards
        )
    }

    private fun buildTableData(list: List<TimelineItemVM>): TimelineSection = TimelineSection(
        header = orderBookDetailsTextProvider.getHeaderTitle(context),
        timelineItems = buildTableSections(list)
    )

    /**
     * All rows go into one untitled timeline with no id, so the section never has more than one
     * group.
     */
    private fun buildTableSections(list: List<TimelineItemVM>): List<Timeline> = mutableListOf(
        Timeline(
            title = null, timelineId = null,
            timelineStateVMs = buildTableRows(list)
        )
    )

    /**
     * Each timeline row becomes one row of the page's timeline, field by field.
     */
    private fun buildTableRows(list: List<TimelineItemVM>): List<TextStyleConfig> = list.map {
        // Each field is copied as is; only the names change, with icon color becoming iconTint and
        // line color becoming dividerColor.
        TextStyleConfig(
            title = it.title,
            subtitle = it.subTitle,
            titleStyle = it.titleStyle,
            subtitleStyle = it.subTitleStyle,
            icon = it.iconId,
            iconTint = it.iconColor,
            iconSize = it.iconSize,
            dividerColor = it.lineColor,
        )
    }
}
