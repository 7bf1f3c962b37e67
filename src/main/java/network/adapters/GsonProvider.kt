/*
 * Builds one shared Gson that can read and write the app's custom and polymorphic network models.
 * buildGsonBuilder registers a dedicated type adapter for each model class. getGson turns that
 * builder into a Gson on first request and hands the same instance to every later caller. The
 * instance is published through a volatile field with double-checked locking, so concurrent first
 * calls still build it once, and getGsonInstance shares the same cache.
 */
package network.adapters

import app.positions.Position
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valdano.chimera.vault.adapters.KnNodeAdapter
import com.valdano.chimera.vault.adapters.KnValueAdapter
import com.valdano.chimera.vault.models.KnNode
import com.valdano.chimera.vault.models.KnValueNode
import com.valdano.hurdle.model.HurdleResponseTypeAdapter
import com.valdano.veldevia.core.network.adapter.FilterAdapter
import com.valdano.veldevia.core.network.adapter.OrderBookListItemAdapter
import com.valdano.veldevia.core.network.adapter.WelneVoElementsDataAdapter
import com.valdano.veldevia.core.network.adapter.WelneVoEventDataAdapter
import com.valdano.veldevia.core.network.adapter.banners.BannerAdapter
import com.valdano.veldevia.core.network.adapter.banners.DeeplinkDataAdapter
import com.valdano.veldevia.core.network.adapter.calendar.CalendarResponseEventAdapter
import com.valdano.veldevia.core.network.adapter.discovery.HomepageSectionAdapter
import com.valdano.veldevia.core.network.adapter.discovery.OfferingAdapter
import com.valdano.veldevia.core.network.adapter.discovery.RecommendationAdapter
import com.valdano.veldevia.core.network.adapter.discovery.SectionAdapter
import com.valdano.veldevia.core.network.adapter.fundsin.AppConstraintAdapter
import com.valdano.veldevia.core.network.adapter.fundsin.ChargesAdapter
import com.valdano.veldevia.core.network.adapter.fundsin.InstrumentAdapter
import com.valdano.veldevia.core.network.adapter.fundsin.InstrumentInitResponseAdapter
import com.valdano.veldevia.core.network.adapter.fundsin.PaymentSdkResponseAdapter
import com.valdano.veldevia.core.network.adapter.brisatec.WithdrawRequestAdapter
import com.valdano.veldevia.core.network.adapter.brisatec.WithdrawalResponseAdapter
import com.valdano.veldevia.core.network.adapter.market.MarketWidgetAdapter
import com.valdano.veldevia.core.network.adapter.market.MarketsListItemAdapter
import com.valdano.veldevia.core.network.adapter.payments.PayeeAdapter
import com.valdano.veldevia.core.network.adapter.payments.PayerAdapter
import com.valdano.veldevia.core.network.adapter.positions.PositionListItemAdapter
import com.valdano.veldevia.core.network.adapter.transaction.ConditionalOpTypeAdapter
import com.valdano.veldevia.core.network.adapter.transaction.FeedInstrumentAdapter
import charges.Charges
import init.InstrumentInitResponse
import com.valdano.veldevia.core.network.model.fundsin.vpa.ServiceContextAdapter
import withdrawrequest.WithdrawRequest
import com.valdano.veldevia.core.network.model.hurdle.adapter.HurdleMetaDataAdapter
import com.valdano.veldevia.core.network.onboarding.StepsAdapter
import app.hurdle4.MetaData
import app.hurdle4.RecordBase
import app.filter.Filter
import app.welnevo.WelneVoEvent
import welnevo.WelneVoResponse
import app.banking.ConstraintBase
import payment.response.PaymentSdkResponse
import payment.instrument.PaymentInstrument
import app.withdrawal.model.WithdrawalOperationBase
import query.operator.FilterOperator
import payment.payer.Payer
import payee.Payee
import app.payment.instrument.PaymentInstrument as JarvisPaymentInstrument
import app.recommendation.Recommendation
import app.market.dto.MarketElementResponse
import app.market.dto.ElementType
import orders2.Order
import payment.PaymentService
import app.calendar.model.CalendarDayEvents
import banner.model.Banner
import deeplink2.DeeplinkData
import offering.Offering
import app.discovery.homepage.HomepageSection
import app.discovery.section.DiscoverySection
import accountopening.dto.StepDto

/**
 * As a singleton object, the cached Gson lives for the whole process and there is only one
 * provider.
 */
object GsonProvider {

    /**
     * Holds the builder from the latest buildGsonBuilder call, which getGson makes only while
     * cachedGson is still null.
     */
    private var gsonBuilder: GsonBuilder? = null

    /**
     * Volatile so a thread that sees a non-null value also sees the fully built Gson, which the
     * unlocked first check in getGson relies on.
     */
    @Volatile
    private var cachedGson: Gson? = null
    /**
     * Private monitor for the build step, so no outside code can hold this lock and stall the
     * first getGson call.
     */
    private val lock = Any()

    /**
     * Returns a new builder on every call, with one adapter per target class. Gson's
     * registerTypeAdapter matches the exact registered type, not subclasses, so a field declared
     * with a concrete subtype is not routed through these adapters. The two PaymentInstrument
     * registrations are for different classes, the second imported under the alias
     * JarvisPaymentInstrument, so neither replaces the other.
     */
    private fun buildGsonBuilder(): GsonBuilder =
        GsonBuilder()
            .registerTypeAdapter(RecordBase::class.java, HurdleResponseTypeAdapter())
            .registerTypeAdapter(MetaData::class.java, HurdleMetaDataAdapter())
            .registerTypeAdapter(Order::class.java, OrderBookListItemAdapter())
            .registerTypeAdapter(Filter::class.java, FilterAdapter())
            .registerTypeAdapter(WelneVoEvent::class.java, WelneVoEventDataAdapter())
            .registerTypeAdapter(WelneVoResponse::class.java, WelneVoElementsDataAdapter())
            .registerTypeAdapter(ConstraintBase::class.java, AppConstraintAdapter())
            .registerTypeAdapter(InstrumentInitResponse::class.java, InstrumentInitResponseAdapter())
            .registerTypeAdapter(PaymentSdkResponse::class.java, PaymentSdkResponseAdapter())
            .registerTypeAdapter(PaymentInstrument::class.java, InstrumentAdapter())
            .registerTypeAdapter(Charges::class.java, ChargesAdapter())
            .registerTypeAdapter(WithdrawRequest::class.java, WithdrawRequestAdapter())
            .registerTypeAdapter(WithdrawalOperationBase::class.java, WithdrawalResponseAdapter())
            .registerTypeAdapter(FilterOperator::class.java, ConditionalOpTypeAdapter())
            .registerTypeAdapter(Payer::class.java, PayerAdapter())
            .registerTypeAdapter(Payee::class.java, PayeeAdapter())
            .registerTypeAdapter(JarvisPaymentInstrument::class.java, FeedInstrumentAdapter())
            .registerTypeAdapter(Position::class.java, PositionListItemAdapter())
            .registerTypeAdapter(MarketElementResponse::class.java, MarketsListItemAdapter())
            .registerTypeAdapter(ElementType::class.java, MarketWidgetAdapter())
            .registerTypeAdapter(KnNode::class.java, KnNodeAdapter())
            .registerTypeAdapter(KnValueNode::class.java, KnValueAdapter())
            .registerTypeAdapter(StepDto::class.java, StepsAdapter())
            .registerTypeAdapter(PaymentService::class.java, ServiceContextAdapter())
            .registerTypeAdapter(CalendarDayEvents::class.java, CalendarResponseEventAdapter())
            .registerTypeAdapter(Banner::class.java, BannerAdapter())
            .registerTypeAdapter(DeeplinkData::class.java, DeeplinkDataAdapter())
            .registerTypeAdapter(Offering::class.java, OfferingAdapter())
            .registerTypeAdapter(Recommendation::class.java, RecommendationAdapter())
            .registerTypeAdapter(HomepageSection::class.java, HomepageSectionAdapter())
            .registerTypeAdapter(DiscoverySection::class.java, SectionAdapter())
            .also { gsonBuilder = it }

    /**
     * The outer check skips locking once the Gson exists, and the inner check stops a thread that
     * waited on the lock from building a second instance. If building throws, cachedGson stays
     * null and the next call tries again.
     */
    fun getGson(): Gson {
        if (cachedGson == null) {
            synchronized(lock) {
                if (cachedGson == null) {
                    // serializeSpecialFloatingPointValues lets NaN and infinite doubles be written
                    // instead of making Gson throw on them.
                    cachedGson = buildGsonBuilder()
                        .serializeSpecialFloatingPointValues()
                        .create()
                }
            }
        }
        // Non-null here because the field is only ever assigned a built Gson and never reset; the
        // !! is needed since Kotlin cannot smart-cast a mutable property.
        return cachedGson!!
    }

    /**
     * Returns the same cached instance as getGson.
     */
    fun getGsonInstance(): Gson = getGson()
}
