/*
 * Hands out sync dependencies. Gson, preferences, the dispatcher and the registrar are resolved
 * from the shared BullhornComponent on each call, and the network monitor comes from
 * BullhornContractHolder.
 */
package app.bullhorn.wiring

import android.content.Context
import app.bullhorn4.BullhornPrefs
import app.bullhorn3.BullhornContractHolder
import app.network.NetworkMonitor
import app.sync2.SyncResultPublisher
import app.topic.TopicAnalyticsConfig
import bullhorn.sync.BullhornDataSource
import com.google.gson.Gson
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageDispatcherContract
import com.valdano.appandroid.bullhorn.messageCourier.contract.SubSystemRegistrationContract

/**
 * Provides the poll manager, the dispatcher and the registration contracts.
 */
open class DispatcherProvider(private val context: Context) {

    open fun createEventFormatter(): SyncResultPublisher = SyncResultPublisher()

    /**
     * Unlike the component's method of the same name, this builds a TopicAnalyticsConfig. It reads
     * config and Gson through the open getters below, so subclass overrides of those apply here.
     */
    open fun createPollManager(
        topicRepository: BullhornDataSource
    ): TopicAnalyticsConfig = TopicAnalyticsConfig(
        context       = context,
        topicRepository = topicRepository,
        coreConfig    = getCoreConfig(),
        gson          = getGson()
    )

    open fun getGson(): Gson        = BullhornComponent.getInstance(context).gson
    open fun getCoreConfig(): BullhornPrefs =
        BullhornComponent.getInstance(context).coreConfig

    open fun getNetworkUtil(): NetworkMonitor {
        val holder = BullhornContractHolder.bullhornContract
        return holder.publisher
    }

    /**
     * The dispatcher is created on the first call and then shared across the process.
     */
    open fun getDispatcherContract(): MessageDispatcherContract     = BullhornComponent.getInstance(context).dispatcherContract
    open fun getRegistrationContract(): SubSystemRegistrationContract   = BullhornComponent.getInstance(context).registrationContract
}
