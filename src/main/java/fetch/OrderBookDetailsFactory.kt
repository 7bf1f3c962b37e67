package fetch

import android.content.Context
import app.ipo.model.Application2
import app.ipo.summary.formatAmount
import app.ipo.summary.isAllottedOrSingle
import app.ipo.summary.priceText
import app.ipo.summary.quantityText
import app.ipo.summary.quantityWithUnit
import app.ipo.summary.refundText
import app.ipo.summary.resolveOrderStatus
import app.ui.factory.CardFactory
import app.ui.factory.HeaderFactory
import app.ui.factory.OrderStatusHelper
import app.ui.factory.RendererFactory
import app.ui.factory.SectionFactory
import app.applicationstatus.ApplicationStatusCards
import app.timeline.TimelineItemVM
import server.time.ServerTimeProvider
import util.date.DateFormatter

class OrderBookDetailsFactory(
    private val orderBookDetailsColorProvider: SectionFactory,
    private val orderBookDetailsTextProvider: HeaderFactory,
    private val zennoVioDetailsTableItemProvider: CardFactory,
    private val applicationStatusTransformer: ApplicationStatusCards,
    private val orderBookDetailSupportDataProvider: RendererFactory,
    private val serverTime: ServerTimeProvider,
    private val context: Context
) : Fetcher {

    override suspend fun fetch(application: Application2): OrderBookSupportItem {
        // Computed once and passed to buildTables, where it decides whether the price and quantity
        // cards are added.
        val allottedOrSingle = isAllottedOrSingle(application)
        return OrderBookSupportItem(
            part1Item = orderBookDetailSupportDataProvider.createRenderer(application),
            part2Item = buildDetails(application),
            part3Item = buildTables(application, allottedOrSingle),
            part4Item = buildTableData(applicationStatusTransformer.buildActions(application)),
            part5Item = OrderStatusHelper.supportSection(context)
        )
    }

    private fun buildDetails(application: Application2): SupportHeader {
        // Status is resolved against server time rather than the device clock, so the same
        // application can resolve to a different status later.
        val status = resolveOrderStatus(application, serverTime.serverTimeSync)
        val planColor = orderBookDetailsColorProvider.createPlanSection(status)
        // styleFor returns a pair, split here into the background resource and the icon tint.
        val (bgRes, iconTint) = OrderStatusHelper.styleFor(status)

        return SupportHeader(
            textColor = planColor,
            bgColor = bgRes,
            code = orderBookDetailsTextProvider.getHeaderCode(status),
            header = orderBookDetailsTextProvider.createHeaderBanner(
                status,
                quantityText(application),
                quantityWithUnit(application, context),
                priceText(application, context),
                formatAmount(application),
                refundText(application.eventTimeline),
                DateFormatter.formatDateOrEmpty(application.updatedAt)
            ),
            application = orderBookDetailsColorProvider.createDetailSection(status),
            invest = orderBookDetailsColorProvider.createSummarySection(status),
            iconTint = iconTint
        )
    }

    private fun buildTables(
        application: Application2,
        includeAllotted: Boolean
    ): ZennoVioDetailsTable {
        // Cards go in a fixed order: loader, then cache, then the optional price and quantity
        // cards, then view. The view card is always last, with or without includeAllotted.
        val cards = buildList {
            add(zennoVioDetailsTableItemProvider.createCardLoader(application))
            add(zennoVioDetailsTableItemProvider.createCardCache(application))
            if (includeAllotted) {
                add(zennoVioDetailsTableItemProvider.createCardById(priceText(application, context)))
                add(
                    zennoVioDetailsTableItemProvider.createCardQuery(
                        quantityText(application),
                        quantityWithUnit(application, context)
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
        title = orderBookDetailsTextProvider.getHeaderTitle(context),
        sections = buildTableSections(list)
    )

    /**
     * There is always exactly one untitled Timeline holding every row. An empty input list still
     * yields one section with no rows.
     */
    private fun buildTableSections(list: List<TimelineItemVM>): List<Timeline> = mutableListOf(
        Timeline(
            title = null, subtitle = null,
            items = buildTableRows(list)
        )
    )

    /**
     * Fields map one-to-one onto differently named parameters, such as titleStyle into startAmount
     * and iconId into maxLines. The mapping relies on these pairings, and the last argument is
     * passed by position as null.
     */
    private fun buildTableRows(list: List<TimelineItemVM>): List<TextStyleConfig> = list.map {
        TextStyleConfig(
            headline = it.title,
            subtitle = it.subTitle,
            startAmount = it.titleStyle,
            endAmount = it.subTitleStyle,
            maxLines = it.iconId,
            textColor = it.iconColor,
            fontSize = it.iconSize,
            iconColor = it.lineColor,
            null
        )
    }
}
