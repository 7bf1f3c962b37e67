package dbprovider

import app.batch.BatchProcessor
import app.calendar.CalendarDao
import app.dao.BankAccountDao
import app.dao.ProfileDao
import app.marketwatch3.MarketWatchDao
import app.marketwatch3.WatchListRepository
import app.order2.GroupStatusDao
import app.order2.OrdersIpoDao
import app.order2.ZennoVioDao
import app.transaction.QueryRepository
import chimera.keyvalue.dao.ChimeraKeyValueDao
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
import webview.EldeRioDao

/**
 * The DAOs of the app's one Room database; the generated database class (AppDatabase_Impl)
 * creates each on first use and keeps it.
 */
interface AppDbProvider {
    fun marketWatchDao(): MarketWatchDao
    fun watchListRepository(): WatchListRepository
    fun zennoVioDao(): ZennoVioDao
    fun ordersIpoDao(): OrdersIpoDao
    fun groupStatusDao(): GroupStatusDao
    fun profileDao(): ProfileDao
    fun killSwitchDao(): KillSwitchDao
    fun msgDao(): MsgDao
    fun daoCleanupHelper(): DaoCleanupHelper
    fun crmBullhornSyncPointerDao(): CrmBullhornSyncPointerDao
    fun msgPlacementDao(): MsgPlacementDao
    fun messageListDao(): MessageListDao
    fun scheduleDao(): ScheduleDao
    fun dropPlacementDao(): DropPlacementDao
    fun drawerPlacementDao(): DrawerPlacementDao
    fun timeWindowDao(): TimeWindowDao
    fun eldeRioDao(): EldeRioDao
    fun bankAccountDao(): BankAccountDao
    fun queryRepository(): QueryRepository
    fun calendarDao(): CalendarDao
    fun chimeraKeyValueDao(): ChimeraKeyValueDao
    fun batchProcessor(): BatchProcessor
}
