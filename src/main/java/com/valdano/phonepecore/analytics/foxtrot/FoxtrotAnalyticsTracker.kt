/*
 * Forwards analytics events to an EventSender, after filtering some of them out. track first asks
 * isWhitelisted whether the event should be dropped. isWhitelisted returns true for actions whose
 * AnalyticsEvent reports immediate, or for categories whose AnalyticsEventType is marked excluded.
 * Events that pass are packed into a LongAttribute with the info's custom dimensions and the
 * value. They are then sent with the given source, or through EventSender.Defaults when source is
 * null.
 */
package com.valdano.phonepecore.analytics.foxtrot

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import analytics.LongAttribute
import app.analytics2.EventSender
import app.logging4.Logger
import app.logging4.logger
import app.analytics4.AnalyticsInfo
import app.analytics4.AnalyticsLoggerModule
import app.analytics4.AnalyticsTracker
import app.analytics4.TrackingIdGenerator

class FoxtrotAnalyticsTracker(
    private val knAnalyticsManagerContract: EventSender, private val mUUIDGenerator: TrackingIdGenerator
) : AnalyticsTracker {
    /**
     * Built on the first debug call, so a tracker that never logs never creates its logger.
     */
    private val lazyLogger: Lazy<Logger> = lazy {
        logger(AnalyticsLoggerModule::class, { AnalyticsLoggerModule() })
    }

    override fun track(
        source: String?,
        category: String?,
        action: String,
        info: AnalyticsInfo?,
        value: Long?,
        isImmediate: Boolean
    ) {
        // A true result drops the event: nothing is sent.
        if (isWhitelisted(action, category)){
            getLogger().debug("whitelisted ${action}, ${category} hence not allow shadow ingestion")
            return
        }
        val data: LongAttribute = LongAttribute()
        // The copied custom dimensions are cast to HashMap without a check. If info is null, no
        // variables are set.
        @Suppress("UNCHECKED_CAST")
        info?.copyCustomDimens()?.let { data.setVariables(it as HashMap<String, Any?>) }
        data.setValue(value)
        if (source != null) {
            // A null category is sent as "General". For example, category null with action "X"
            // goes out under "General".
            knAnalyticsManagerContract.sendEvent(source, category ?: "General", action, data, isImmediate)
        } else {
            // With no source, sending goes through the Defaults helper, passing this tracker's
            // sender as the first argument.
            EventSender.Defaults.sendEvent(
                knAnalyticsManagerContract, null, category ?: "General", action, data, isImmediate, 1, null
            )
        }
    }

    private fun getLogger() = lazyLogger.value

    /**
     * An action or category that is not a known name makes valueOf throw. The catch then logs, and
     * the method returns false, so the event is sent.
     */
    private fun isWhitelisted(action: String, category: String?): Boolean {
        try{
            // The action is checked before the category. If the action name is unknown, the
            // exception skips the category check entirely.
            val isImmediate = AnalyticsEvent.valueOf(action).getImmediate()
            if (isImmediate) return true
            // A null category skips the exclusion check, and the method falls through to false.
            val eventType = category?.let { AnalyticsEventType.valueOf(it) }
            eventType?.excluded?.let {
                if (it == true) {
                    return true
                }
            }
        }catch (e: Exception){
            getLogger().debug(" From exception ")
        }catch (e: Throwable){
            getLogger().debug(" From Throwable ")
        }
        return false
    }


}
