package app.ipo.mapping

import android.content.Context
import androidx.compose.ui.text.TextStyle
import app.ipo.bidding.CategoryManager
import app.ipo.data.CategoryDetail
import app.ipo.data.Stats
import app.ipo.data.SubcategoryDetail
import app.ipo.data.SubscriptionConfig
import app.ipo.details.TradingHelper
import app.ipo.details.applyButtonLabel
import app.ipo.header.calculateChangePercent
import app.ipo.model.DetailsData
import app.ipo.model.InstrumentActive
import app.ipo.model.InstrumentListed
import app.ipo.model.InvestmentDetails
import app.ipo.model.IssueStatuses
import app.ipo.model.Subscription
import app.ipo.model.TimelineItem
import app.ipo.text.IpoTextStyle
import app.layout2.ScripPriceState
import app.sheet.MessageSheet
import app.viewmodel2.ActiveIpoCard
import app.viewmodel2.IpoBiddingCard
import app.viewmodel2.IpoListedHeaderSortData
import app.viewmodel2.ListedIpoCard
import app.viewmodel2.NewsVM
import app.viewmodel2.ScripIpoDetail
import app.viewmodel2.SwotAnalysis
import app.viewmodel2.TitleDescription
import com.google.gson.Gson
import com.valdano.veldevia.ipo.config.sections.ChimeraIpoSubscriptionUtil
import com.valdano.veldevia.ipo.config.sections.IpoSectionConfig
import com.valdano.veldevia.ipo.config.sections.SubscriptionBadge
import ipo.IpoSortInfo
import ipo.IpoTableColumn
import ipo.status.IpoMilestone
import ipo.toTextColor
import ipo2.IpoBoard
import ipo2.IpoElement
import ipo2.IpoElementType
import ipo2.IpoPhase
import ipo2.IpoSubscriptionStatus
import util.date.DateFormatter
import app.ipo.data.Subscription as SubscriptionInfo

/**
 * Turns the IPO API's answers into what the IPO home, listed and details screens draw. Prices come
 * in paise and are shown in rupees; issue sizes are shown in crores.
 */
class IpoDataMapper(
    private val context: Context,
    private val gson: Gson,
    private val categoryManager: CategoryManager,
) {

    /**
     * The home page: the issues open for bidding, then the upcoming ones.
     */
    fun mapIpoSections(data: IssueStatuses, subscriptionStatsConfig: String): List<IpoElement> {
        val active = data.active?.instruments.orEmpty().map { toActiveCard(it, subscriptionStatsConfig) }
        val upcoming = data.upcoming?.instrumentsUpcoming.orEmpty()
            .map { ScripIpoDetail(scripName = it.name, urlLogo = it.logo) }
        return listOf(
            IpoElement(IpoElementType.ACTIVE_IPO, active),
            IpoElement(IpoElementType.UPCOMING_IPO, upcoming)
        )
    }

    /**
     * The listed issues, in the order the header's sort asks for (the server's order by default).
     */
    fun mapListedIpos(data: IssueStatuses, sortData: IpoListedHeaderSortData): List<ListedIpoCard> {
        val cards = data.listed?.instrumentsListed.orEmpty().map { toListedCard(it) }
        val key: ((ListedIpoCard) -> Comparable<*>?)? = when (sortData.ipoListedHeader) {
            IpoTableColumn.COMPANY_NAME -> { card -> card.scripName }
            IpoTableColumn.ISSUE_PRICE -> { card -> card.issuePrice }
            IpoTableColumn.TOTAL_SUBSCRIPTION -> { card -> card.totalSubscription }
            IpoTableColumn.LISTED_PRICE -> { card -> card.listedPrice }
            IpoTableColumn.LISTED_GAINS -> { card -> card.listedPrice?.let { (it - card.issuePrice) / card.issuePrice } }
            IpoTableColumn.LTP -> { card -> card.width }
            IpoTableColumn.CURRENT_GAINS -> { card -> (card.width - card.issuePrice) / card.issuePrice }
            else -> null
        }
        if (key == null) return cards
        return when (sortData.ipoSortInfo) {
            IpoSortInfo.SORT_ASCENDING -> cards.sortedWith(compareBy(key))
            IpoSortInfo.SORT_DESCENDING -> cards.sortedWith(compareByDescending(key))
            IpoSortInfo.SORT_BY_DEFAULT -> cards
        }
    }

    /**
     * The issue's subscription figures for the subscription sheet, labelled as the config says.
     */
    fun mapListedIpos(subscription: Subscription, badge: SubscriptionBadge): SubscriptionInfo {
        val stats = subscription.stats
        return SubscriptionInfo(
            status = subscription.status,
            stats = Stats(
                updatedAt = stats.updatedAt,
                total = stats.total,
                details = stats.details.map { detail ->
                    CategoryDetail(
                        title = detail.title,
                        value = detail.value,
                        category = detail.category,
                        subcategories = detail.subcategories.map { SubcategoryDetail(it.title, it.value, it.subcategory) }
                    )
                }
            ),
            subscriptionConfig = SubscriptionConfig(text = badge.text, color = badge.color)
        )
    }

    /**
     * The configured section for a subscription status; the config is the JSON map that the IPO
     * config stores by status name.
     */
    fun getSubscriptionConfig(subscriptionStatus: IpoSubscriptionStatus, source: String): IpoSectionConfig =
        ChimeraIpoSubscriptionUtil.getSection(source, gson, subscriptionStatus.value)

    /**
     * The details page, section by section; applications are the status cards already built.
     */
    fun mapObriMex(response: DetailsData, applications: List<MessageSheet>, source: String): List<IpoElement> {
        val company = response.companyDetails
        val swot = response.swotAnalysis
        return listOf(
            IpoElement(IpoElementType.HEADER, toHeaderCard(response, source)),
            IpoElement(IpoElementType.APPLY_IPO, toBiddingCard(response, source)),
            IpoElement(IpoElementType.HIGHLIGHTS, response.highlights.orEmpty().map { TitleDescription(it.title, it.description, it.image) }),
            IpoElement(IpoElementType.APPLICATIONS, applications),
            IpoElement(IpoElementType.OBJECTIVES, response.objectives.orEmpty().map { TitleDescription(it.title, it.description) }),
            IpoElement(IpoElementType.RHP, company.rhpDoc),
            IpoElement(
                IpoElementType.SWOT_ANALYSIS,
                SwotAnalysis(
                    strengths = swot?.strengths.orEmpty().map { TitleDescription(it.title, it.description) },
                    risks = swot?.risks.orEmpty().map { TitleDescription(it.title, it.description) }
                )
            ),
            IpoElement(
                IpoElementType.ABOUT_COMPANY,
                Pair(company.about.orEmpty(), company.promoters.orEmpty().map { TitleDescription(it.title, it.description) })
            ),
            IpoElement(IpoElementType.NEWS, response.news.orEmpty().map {
                NewsVM(it.id, it.title, it.timestamp, it.source, it.url, it.description, it.imageUrl)
            })
        )
    }

    fun toActiveCard(ipo: InstrumentActive, config: String): ActiveIpoCard {
        val subscription = ipo.subscription
        val status = IpoSubscriptionStatus.fromName(subscription?.status)
        return baseCard(ipo.ppRefId, ipo.name, ipo.investmentDetails, ipo.timeline, ipo.status).copy(
            subscriptionIpoSubscription = getSubscriptionConfig(status, config),
            subscriptionValue = subscription?.stats?.total,
            isFireVisible = status == IpoSubscriptionStatus.BLOCK_BUSTER,
            isSme = IpoBoard.fromName(ipo.eventType) == IpoBoard.SME
        )
    }

    private fun toHeaderCard(details: DetailsData, config: String): ActiveIpoCard {
        val status = IpoSubscriptionStatus.fromName(details.subscription?.status)
        return baseCard(details.ppRefId, details.companyDetails.name, details.investmentDetails, details.timeline, details.status).copy(
            subscriptionIpoSubscription = getSubscriptionConfig(status, config),
            subscriptionValue = details.subscription?.stats?.total,
            isSme = details.sme
        )
    }

    private fun baseCard(
        ppRefId: String,
        name: String,
        investment: InvestmentDetails,
        timeline: List<TimelineItem>,
        status: String
    ): ActiveIpoCard {
        val phase = IpoPhase.fromName(status)
        val closeTime = TradingHelper.timestampForEvent(timeline, IpoMilestone.CLOSE.label)
        return ActiveIpoCard(
            issueSize = investment.issueSize / PAISE_PER_CRORE,
            scripId = ppRefId,
            scripName = name,
            biddingCloseTime = closeTime.takeIf { it >= 0 },
            minInvestment = investment.minInvestment / PAISE_PER_RUPEE,
            priceRangeMin = investment.minPrice / PAISE_PER_RUPEE,
            priceRangeMax = investment.maxPrice / PAISE_PER_RUPEE,
            biddingStatus = biddingStatusText(phase, timeline)?.let { IpoTextStyle(it, TextStyle.Default) },
            subscriptionIpoSubscription = null,
            subscriptionValue = null,
            biddingStatusColor = null,
            subscriptionStatusColor = null,
            lotSize = investment.lotSize,
            eventStatus = phase
        )
    }

    private fun toBiddingCard(details: DetailsData, config: String): IpoBiddingCard {
        val phase = IpoPhase.fromName(details.status)
        val subscription = details.subscription
        val section = getSubscriptionConfig(IpoSubscriptionStatus.fromName(subscription?.status), config)
        val open = TradingHelper.timestampForEvent(details.timeline, IpoMilestone.OPEN.label)
        val close = TradingHelper.timestampForEvent(details.timeline, IpoMilestone.CLOSE.label)
        val codes = categoryManager.getCategoryCodes(details.categories, details.applications.orEmpty())
        // One category to apply in names it on the button; several (or none) keep the plain label.
        val applyAs = applyButtonLabel(codes.singleOrNull(), context)
        return IpoBiddingCard(
            imageUrl = TradingHelper.resolvePpRef(details.ppRefId),
            biddingMessage = section.title,
            ipoBidDatesMessage = biddingStatusText(phase, details.timeline),
            subscription = subscription?.stats?.total?.toFloat(),
            subscriptionColor = toTextColor(section.subscription.color),
            subscriptionText = section.subscription.text,
            bidOpenDate = open.takeIf { it >= 0 }?.let { DateFormatter.format(it) },
            bidCloseDate = close.takeIf { it >= 0 }?.let { DateFormatter.format(it) },
            applyAs = applyAs.takeIf { (phase == IpoPhase.OPEN || phase == IpoPhase.YET_TO_BEGIN) && codes.isNotEmpty() },
            biddingStatus = phase == IpoPhase.OPEN,
            subscriptionStatsData = subscription?.let { mapListedIpos(it, section.subscription) },
            applyButtonEventText = applyAs
        )
    }

    /**
     * "Opens on ..." before the window, "Closes on ..." while it is open, "Closed on ..." after.
     */
    private fun biddingStatusText(phase: IpoPhase, timeline: List<TimelineItem>): String? {
        val open = TradingHelper.timestampForEvent(timeline, IpoMilestone.OPEN.label)
        val close = TradingHelper.timestampForEvent(timeline, IpoMilestone.CLOSE.label)
        return when (phase) {
            IpoPhase.YET_TO_BEGIN -> open.takeIf { it >= 0 }?.let { "Opens on ${DateFormatter.format(it)}" }
            IpoPhase.OPEN -> close.takeIf { it >= 0 }?.let { "Closes on ${DateFormatter.format(it)}" }
            IpoPhase.CLOSED, IpoPhase.ENDED -> close.takeIf { it >= 0 }?.let { "Closed on ${DateFormatter.format(it)}" }
            IpoPhase.DEFAULT -> null
        }
    }

    private fun toListedCard(ipo: InstrumentListed): ListedIpoCard {
        val reference = ipo.references.firstOrNull()
        val issuePrice = ipo.issuePrice / PAISE_PER_RUPEE
        val listedPrice = ipo.listedPrice?.let { it / PAISE_PER_RUPEE }
        val priceInfo = ScripPriceState()
        reference?.let { priceInfo.width = it.ltp / PAISE_PER_RUPEE }
        return ListedIpoCard(
            ppRefId = ipo.ppRefId,
            instrumentId = reference?.instrumentId.orEmpty(),
            scripName = ipo.name,
            listingDate = ipo.listingDate,
            issuePrice = issuePrice,
            totalSubscription = ipo.subscription,
            listedPrice = listedPrice,
            listingGains = listedPrice?.let { calculateChangePercent(it, issuePrice) },
            currentGains = reference?.let { calculateChangePercent(priceInfo.width, issuePrice) },
            boltId = reference?.boltId ?: 0L,
            priceInfo = priceInfo
        )
    }

    private companion object {
        const val PAISE_PER_RUPEE = 100f
        const val PAISE_PER_CRORE = 1_00_00_000_00f
    }
}
