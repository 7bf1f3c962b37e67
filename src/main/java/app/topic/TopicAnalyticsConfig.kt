/*
 * Holds a context, a data source, prefs and a Gson instance, plus a logger that is built only when
 * first needed; the class declares no methods.
 */
package app.topic

import android.content.Context
import app.logging4.Logger
import app.logging4.logger
import bullhorn.BullhornModule
import bullhorn.sync.BullhornDataSource
import app.bullhorn4.BullhornPrefs
import com.google.gson.Gson

class TopicAnalyticsConfig(
    private var context: Context,
    private var topicRepository: BullhornDataSource,
    private var coreConfig: BullhornPrefs,
    private var gson: Gson,
) {
    /**
     * The logger is created on the first read of this Lazy, not when the class is constructed.
     */
    private val lazyInjected: Lazy<Logger> =
        lazy { logger(BullhornModule::class, { BullhornModule() }) }

    companion object
}
