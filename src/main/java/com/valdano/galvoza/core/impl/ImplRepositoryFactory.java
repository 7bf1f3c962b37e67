/*
 * Builds InboxDataApiImpl from Gson, two message downloaders, a DaoCleanupHelper, schedule and
 * message placement DAOs, a network client and notification preferences. The constructor stores
 * eight providers. get() resolves them in constructor order, casts each result and passes all
 * eight to create(), which forwards them to the InboxDataApiImpl constructor. Each get() call
 * builds a new instance.
 */
package com.valdano.galvoza.core.impl;

import com.google.gson.Gson;
import com.valdano.galvoza.api.MessageDownloader;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import com.valdano.galvoza.db.dao.ScheduleDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.notify.NetworkClient;

public final class ImplRepositoryFactory implements Factory {
  private final Provider gsonProvider;

  /**
   * Supplies the MessageDownloader that is passed second. galvozaBhSyncApiProvider supplies the
   * other one, passed last.
   */
  private final Provider bhSyncApiProvider;

  /**
   * Despite its name, this must yield a DaoCleanupHelper, the third argument.
   */
  private final Provider crmDaoProvider;

  private final Provider scheduleDaoProvider;

  private final Provider msgPlacementDaoProvider;

  private final Provider networkClientProvider;

  private final Provider crmConfigProvider;

  private final Provider galvozaBhSyncApiProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public ImplRepositoryFactory(Provider gsonProvider, Provider bhSyncApiProvider,
      Provider crmDaoProvider, Provider scheduleDaoProvider, Provider msgPlacementDaoProvider,
      Provider networkClientProvider, Provider crmConfigProvider,
      Provider galvozaBhSyncApiProvider) {
    this.gsonProvider = gsonProvider;
    this.bhSyncApiProvider = bhSyncApiProvider;
    this.crmDaoProvider = crmDaoProvider;
    this.scheduleDaoProvider = scheduleDaoProvider;
    this.msgPlacementDaoProvider = msgPlacementDaoProvider;
    this.networkClientProvider = networkClientProvider;
    this.crmConfigProvider = crmConfigProvider;
    this.galvozaBhSyncApiProvider = galvozaBhSyncApiProvider;
  }

  /**
   * bhSyncApi and galvozaBhSyncApi share a type, so swapping them compiles and passes every cast.
   * Their positions here and in get() must stay aligned with the InboxDataApiImpl constructor.
   */
  public static InboxDataApiImpl create(Gson gson, MessageDownloader bhSyncApi,
      DaoCleanupHelper crmDao, ScheduleDao scheduleDao, MsgPlacementDao msgPlacementDao,
      NetworkClient networkClient, CrmNotificationPreferences crmConfig,
      MessageDownloader galvozaBhSyncApi) {
    return new InboxDataApiImpl(gson, bhSyncApi, crmDao, scheduleDao, msgPlacementDao, networkClient, crmConfig, galvozaBhSyncApi);
  }

  @Override
  public InboxDataApiImpl get() {
    // Java evaluates these arguments left to right, so gsonProvider runs first and
    // galvozaBhSyncApiProvider last. A failed cast aborts the build after the earlier providers
    // have already run.
    return create((Gson) gsonProvider.get(), (MessageDownloader) bhSyncApiProvider.get(),
        (DaoCleanupHelper) crmDaoProvider.get(), (ScheduleDao) scheduleDaoProvider.get(),
        (MsgPlacementDao) msgPlacementDaoProvider.get(),
        (NetworkClient) networkClientProvider.get(),
        (CrmNotificationPreferences) crmConfigProvider.get(),
        (MessageDownloader) galvozaBhSyncApiProvider.get());
  }
}
