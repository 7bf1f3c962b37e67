package app.db.provider;

import app.batch.BatchProcessor;
import app.calendar.CalendarDao;
import app.dao.BankAccountDao;
import app.dao.ProfileDao;
import app.marketwatch3.MarketWatchDao;
import app.marketwatch3.WatchListRepository;
import app.order2.GroupStatusDao;
import app.order2.OrdersIpoDao;
import app.order2.ZennoVioDao;
import app.transaction.QueryRepository;
import chimera.keyvalue.dao.ChimeraKeyValueDao;
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;
import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import com.valdano.galvoza.db.dao.KillSwitchDao;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.db.dao.MsgDao;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;
import com.valdano.galvoza.db.dao.ScheduleDao;
import com.valdano.galvoza.db.dao.TimeWindowDao;
import webview.EldeRioDao;

/**
 * The DAOs of the app's database under the names its callers use; {@link DatabaseHolder} hands
 * each on from the one AppDatabase. Getters, so Kotlin callers may read them as properties too.
 */
public interface DatabaseProvider {
    NotificationDrawerPlacementDao getDrawerPlacementDao();
    BatchProcessor getAuthDao();
    MsgDao getAccountDao();
    CalendarDao getCacheDao();
    ZennoVioDao getSessionDao();
    MarketWatchDao getUserDao();
    KillSwitchDao getOrderDao();
    OrdersIpoDao getPaymentDao();
    CrmBullhornSyncPointerDao getSyncDao();
    ChimeraKeyValueDao getConfigDao();
    QueryRepository getLogDao();
    ProfileDao getMetaDao();
    MsgPlacementDao getEventDao();
    BankAccountDao getTokenDao();
    ScheduleDao getFileDao();
    MessageListDao getDraftDao();
    WatchListRepository getQueueDao();
    EldeRioDao getStateDao();
    TimeWindowDao getKeyDao();
    DaoCleanupHelper getSettingDao();
    DropPlacementDao getCounterDao();
    GroupStatusDao getHistoryDao();
}
