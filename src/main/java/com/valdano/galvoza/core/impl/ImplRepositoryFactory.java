package com.valdano.galvoza.core.impl;

import com.google.gson.Gson;
import com.valdano.galvoza.api.MessageDownloader;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import com.valdano.galvoza.db.dao.ScheduleDao;

import it0.d_2;

import ku0.a_2;

import app.notify.NetworkClient;

/**
 * Produces an InboxDataApiImpl. Two of its eight sources yield a MessageDownloader.
 */
public final class ImplRepositoryFactory implements d_2 {
  private final a_2 gsonProvider;

  private final a_2 bhSyncApiProvider;

  private final a_2 crmDaoProvider;

  private final a_2 scheduleDaoProvider;

  private final a_2 msgPlacementDaoProvider;

  private final a_2 networkClientProvider;

  private final a_2 crmConfigProvider;

  private final a_2 galvozaBhSyncApiProvider;

  public ImplRepositoryFactory(a_2 gsonProvider, a_2 bhSyncApiProvider,
      a_2 crmDaoProvider, a_2 scheduleDaoProvider, a_2 msgPlacementDaoProvider,
      a_2 networkClientProvider, a_2 crmConfigProvider,
      a_2 galvozaBhSyncApiProvider) {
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

  /**
   * Each call resolves all eight sources left to right and returns a new instance, so no single
   * instance is shared between calls.
   */
  @Override
  public InboxDataApiImpl get() {
    return create((Gson) gsonProvider.get(), (MessageDownloader) bhSyncApiProvider.get(),
        (DaoCleanupHelper) crmDaoProvider.get(), (ScheduleDao) scheduleDaoProvider.get(),
        (MsgPlacementDao) msgPlacementDaoProvider.get(),
        (NetworkClient) networkClientProvider.get(),
        (CrmNotificationPreferences) crmConfigProvider.get(),
        (MessageDownloader) galvozaBhSyncApiProvider.get());
  }
}
