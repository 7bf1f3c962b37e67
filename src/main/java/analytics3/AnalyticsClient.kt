/*
 * Declares the analytics client contract and a holder for building it. The holder's companion
 * hands a Context to a SingletonHolder whose lambda builds a Dagger component from an
 * AnalyticsComponentFactory. Callers reach the client through ClientHolder instead of constructing
 * the component themselves.
 */
package analytics3

import analytics.bridge.AnalyticsEventBridge
import android.content.Context
import app.analytics2.EventSender
import app.analytics4.AnalyticsConfig
import app.analytics4.AnalyticsManager
import com.valdano.phonepecore.analytics.foxtrot.BatchAnalyticsManager
import com.valdano.phonepecore.analytics.foxtrot.Event
import com.valdano.phonepecore.analytics.foxtrot.FoxtrotAnalyticsProvider
import com.valdano.phonepecore.analytics.foxtrot.FoxtrotInjector
import util.SingletonHolder

interface AnalyticsClient {
    fun setEventListener(eventListener: AnalyticsEventBridge)
    fun setConfig(analyticsManager: AnalyticsManager)
    fun getSender(): EventSender
    fun trackEvent(event: Event)
    fun submitEvent(ordersErrorConfig: BatchAnalyticsManager)
    fun enqueueEvent(gaugeCaptureConfig: FoxtrotAnalyticsProvider)
    fun logCustomEvent(clickVM: FoxtrotInjector)
    fun getAnalyticsConfig(): AnalyticsConfig

    abstract class ClientHolder {
        /**
         * The lambda returns the built component itself, so the generated component must implement
         * AnalyticsClient. The given context goes only to the factory that supplies its
         * dependencies.
         */
        companion object : SingletonHolder<Context, AnalyticsClient>({ context ->
            DaggerAnalyticsComponent.builder()
                .setComponent(AnalyticsComponentFactory(context))
                .build()
        })
    }
}
