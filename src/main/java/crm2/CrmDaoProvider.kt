/*
 * Collects the database access objects the notification module needs into one holder for the data
 * access contract. It adds no behaviour of its own and only exposes each constructor argument as
 * an overridden property.
 */
package crm2

import app.notify.CrmDaoContract
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao
import com.valdano.galvoza.db.dao.DaoCleanupHelper
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao as DrawerPlacementDao
import com.valdano.galvoza.db.dao.DropPlacementDao
import com.valdano.galvoza.db.dao.KillSwitchDao
import com.valdano.galvoza.db.dao.MessageListDao
import com.valdano.galvoza.db.dao.MsgDao
import com.valdano.galvoza.db.dao.MsgPlacementDao
import com.valdano.galvoza.db.dao.ScheduleDao
import com.valdano.galvoza.db.dao.TimeWindowDao

/**
 * Property names and value types do not match by name. The inbox view slot holds a ScheduleDao,
 * the drawer view slot a MessageListDao and the drop view slot a TimeWindowDao.
 */
class CrmDaoProvider(
    override val crmDao: DaoCleanupHelper,
    override val crmKillswitchDao: KillSwitchDao,
    override val crmMessageDao: MsgDao,
    override val crmTopicSyncPointersDao: CrmBullhornSyncPointerDao,
    override val notifInboxViewDao: ScheduleDao,
    override val messagePlacementDao: MsgPlacementDao,
    override val notificationDrawerPlacementDao: DrawerPlacementDao,
    override val notificationDrawerViewDao: MessageListDao,
    override val dropPlacementDao: DropPlacementDao,
    override val dropPlacementViewDao: TimeWindowDao,
) : CrmDaoContract
