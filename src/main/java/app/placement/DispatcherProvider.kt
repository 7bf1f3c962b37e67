package app.placement

import app.drawer.DrawerNotificationData
import app.drop.DropDataModel
import app.flow.InboxMessage
import kotlinx.coroutines.flow.Flow

/**
 * The CRM placements as the app reads them: the unseen inbox message ids (main), the inbox
 * (default), the drops (io) and the drawer notifications (unconfined).
 */
interface DispatcherProvider {
    val main: Flow<List<String>>

    val default: Flow<List<InboxMessage>>

    val io: Flow<List<DropDataModel>>

    val unconfined: Flow<List<DrawerNotificationData>>

    /** Marks the drop of the given message as shown. */
    suspend fun fetch(type: String)

    /** Marks the inbox messages shown so far as seen. */
    suspend fun await()
}
