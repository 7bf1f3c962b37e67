package app.pn.listener

import app.drawer.DrawerNotificationData
import kotlinx.coroutines.flow.Flow

/**
 * The drawer notifications that passed validation and are to be posted.
 */
interface DrawerPlacementApi {
    fun getTarget(): Flow<List<DrawerNotificationData>>
}
