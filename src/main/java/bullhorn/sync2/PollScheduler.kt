/*
 * Implements the messaging PollScheduler interface, imported as Poller because this class has the
 * same simple name, and holds a TopicAnalyticsConfig and prefs.
 */
package bullhorn.sync2

import app.bullhorn.messaging.PollScheduler as Poller
import app.bullhorn4.BullhornPrefs
import app.logging4.Logger
import app.logging4.logger
import app.topic.TopicAnalyticsConfig
import bullhorn.BullhornModule

class PollScheduler(
    private var bullhornPollManager: TopicAnalyticsConfig,
    private val coreConfig: BullhornPrefs
) : Poller {

    /**
     * Holds a Logger, not configuration, and it is created on first access.
     */
    private val pollConfig: Lazy<Logger> = lazy {
        logger(BullhornModule::class, { BullhornModule() })
    }

    companion object
}
