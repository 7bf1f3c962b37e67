/*
 * Chooses and builds the CastProcessor for a placement type. The constructor gathers every DAO,
 * helper and contract that any handler needs. createPlacement passes each handler only its own
 * subset and builds a new handler on every call, caching nothing. Types other than inbox, drawer
 * and drop get a handler that does nothing. A Mutex in the companion is shared by all instances
 * and by any code that refers to PlacementManager.mutex.
 */
package app.galvoza.processor

import android.content.Context
import app.inbox.model.PlacementType
import app.notify.AnalyticsContract
import app.notify.NetworkClient
import app.notify.NotificationDispatcher
import com.google.gson.Gson
import com.valdano.galvoza.core.NotificationAnalyticsReporter
import com.valdano.galvoza.core.TemplateResolver
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.placement.drawer.DrawerPlacementHandler
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper as NotifRateLimitHelper
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNEligibilityHandler as PnEligibilityHandler
import com.valdano.galvoza.core.placement.drop.DropPlacementHandler
import com.valdano.galvoza.core.placement.inbox.InboxPlacementHandler
import com.valdano.galvoza.db.dao.DropPlacementDao
import com.valdano.galvoza.db.dao.MessageListDao
import com.valdano.galvoza.db.dao.MsgPlacementDao
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao
import com.valdano.galvoza.db.dao.TimeWindowDao
import kotlinx.coroutines.sync.Mutex

class PlacementManager(private val context: Context,
                       private val gson: Gson,
                       private val crmConfigProvider: CrmNotificationPreferences,
                       private val placementDao: MsgPlacementDao,
                       private val constraintEvaluationHelper: TemplateResolver,
                       private val notifDrawerPlacementDao: NotificationDrawerPlacementDao,
                       private val notificationDrawerViewDao: MessageListDao,
                       private val dropPlacementDao: DropPlacementDao,
                       private val dropPlacementViewDao: TimeWindowDao,
                       private val rateLimitHelper: NotifRateLimitHelper,
                       private val crmAnalyticsContract: AnalyticsContract,
                       private val galvozaKnAnalyticsHelper: NotificationAnalyticsReporter,
                       private val pnEligibilityHandler: PnEligibilityHandler,
                       private val crmNetworkContract: NetworkClient,
                       private val pnDeliveryListener: NotificationDispatcher
) {

    /**
     * Callers that want a single processor per type must keep the returned instance themselves.
     */
    fun createPlacement(scope: PlacementType): CastProcessor {

        return when (scope) {
            // Besides context and Gson, inbox needs only the message placement DAO, the template
            // resolver and the analytics contract.
            PlacementType.INBOX -> {
                InboxPlacementHandler(context, gson, placementDao, constraintEvaluationHelper, crmAnalyticsContract)
            }

            // The drawer handler takes the most dependencies, including rate limiting,
            // eligibility, the network client, delivery dispatch and both analytics helpers.
            // Argument order must match its constructor.
            PlacementType.DRAWER -> {
                DrawerPlacementHandler(crmConfigProvider, context, gson, notifDrawerPlacementDao,
                        notificationDrawerViewDao, constraintEvaluationHelper, galvozaKnAnalyticsHelper,
                        pnEligibilityHandler, rateLimitHelper, crmNetworkContract, crmAnalyticsContract,
                        pnDeliveryListener)
            }

            // Unlike the other two handlers, the drop handler receives no Context.
            PlacementType.DROP ->  {
                DropPlacementHandler(crmConfigProvider, gson, dropPlacementDao, constraintEvaluationHelper,
                        crmAnalyticsContract)
            }

            else -> NoOpPlacementHandler()
        }

    }

    /**
     * Because the Mutex lives in the companion, there is one lock for the whole class rather than
     * one per manager.
     */
    companion object {
        val mutex = Mutex()
    }
}
