package killswitch;

import android.content.Context;

import app.crm.killswitch.KillSwitchHandler;
import app.notify.AnalyticsContract;
import com.valdano.galvoza.db.dao.KillSwitchDao;
import com.valdano.galvoza.db.dao.MsgDao;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The CRM SDK component's factory for the kill-switch handler: each get() builds a new handler
 * from the five providers.
 */
public final class KillSwitchHandlerFactory implements Factory<KillSwitchHandler> {
  private final Provider<KillSwitchDao> killSwitchDaoProvider;
  private final Provider<MsgDao> messageDaoProvider;
  private final Provider<NotificationDrawerPlacementDao> drawerPlacementDaoProvider;
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsContract> analyticsProvider;

  public KillSwitchHandlerFactory(Provider<KillSwitchDao> killSwitchDaoProvider, Provider<MsgDao> messageDaoProvider,
      Provider<NotificationDrawerPlacementDao> drawerPlacementDaoProvider, Provider<Context> contextProvider,
      Provider<AnalyticsContract> analyticsProvider) {
    this.killSwitchDaoProvider = killSwitchDaoProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.drawerPlacementDaoProvider = drawerPlacementDaoProvider;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static KillSwitchHandlerFactory create(Provider<KillSwitchDao> killSwitchDaoProvider, Provider<MsgDao> messageDaoProvider,
      Provider<NotificationDrawerPlacementDao> drawerPlacementDaoProvider, Provider<Context> contextProvider,
      Provider<AnalyticsContract> analyticsProvider) {
    return new KillSwitchHandlerFactory(killSwitchDaoProvider, messageDaoProvider, drawerPlacementDaoProvider, contextProvider, analyticsProvider);
  }

  @Override
  public KillSwitchHandler get() {
    return new KillSwitchHandler(killSwitchDaoProvider.get(), messageDaoProvider.get(), drawerPlacementDaoProvider.get(),
        contextProvider.get(), analyticsProvider.get());
  }
}
