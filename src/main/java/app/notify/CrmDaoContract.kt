package app.notify

import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao
import com.valdano.galvoza.db.dao.DaoCleanupHelper
import com.valdano.galvoza.db.dao.DropPlacementDao
import com.valdano.galvoza.db.dao.KillSwitchDao
import com.valdano.galvoza.db.dao.MessageListDao
import com.valdano.galvoza.db.dao.MsgDao
import com.valdano.galvoza.db.dao.MsgPlacementDao
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao
import com.valdano.galvoza.db.dao.ScheduleDao
import com.valdano.galvoza.db.dao.TimeWindowDao

/**
 * The CRM tables of the app's database, one DAO each.
 */
interface CrmDaoContract {
    val crmDao: DaoCleanupHelper
    val crmKillswitchDao: KillSwitchDao
    val crmMessageDao: MsgDao
    val crmTopicSyncPointersDao: CrmBullhornSyncPointerDao
    val notifInboxViewDao: ScheduleDao
    val messagePlacementDao: MsgPlacementDao
    val notificationDrawerPlacementDao: NotificationDrawerPlacementDao
    val notificationDrawerViewDao: MessageListDao
    val dropPlacementDao: DropPlacementDao
    val dropPlacementViewDao: TimeWindowDao
}
