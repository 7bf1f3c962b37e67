/*
 * Builds a CRMDBCleanupHelper from fourteen dependencies: a context, notification preferences, a
 * DaoCleanupHelper, Gson, seven DAOs, a template resolver, a network client and an analytics
 * reporter. The constructor only stores one provider per dependency. get() then pulls a value from
 * each provider, casts it to the parameter type and hands all fourteen to the static create(),
 * which calls the helper's constructor. The providers are raw, so every value goes through a cast,
 * and a provider returning another type raises ClassCastException inside get().
 */
package com.valdano.galvoza.core.datasource.db;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.core.TemplateResolver;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;
import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import com.valdano.galvoza.db.dao.KillSwitchDao;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.db.dao.MsgDao;
import com.valdano.galvoza.db.dao.MsgPlacementDao;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.notify.NetworkClient;

public final class DbDataSourceFactory implements Factory {
  private final Provider contextProvider;

  private final Provider configProvider;

  /**
   * Despite its name, this must supply the DaoCleanupHelper, which is passed third to the helper.
   */
  private final Provider paymentDaoProvider;

  private final Provider gsonProvider;

  private final Provider dao2Provider;

  private final Provider dao3Provider;

  private final Provider dao4Provider;

  private final Provider dao5Provider;

  private final Provider dao6Provider;

  private final Provider dao7Provider;

  private final Provider dao8Provider;

  /**
   * Supplies the TemplateResolver. dispatcherProvider below supplies the NetworkClient, and
   * coreConfigProvider supplies the NotificationAnalyticsReporter, not a configuration object.
   */
  private final Provider coreProvider;

  private final Provider dispatcherProvider;

  private final Provider coreConfigProvider;

  /**
   * Parameter order is the same as in create() and the helper's constructor. The providers are
   * only stored here, and none is called until get().
   */
  public DbDataSourceFactory(Provider contextProvider, Provider configProvider,
      Provider paymentDaoProvider, Provider gsonProvider, Provider dao2Provider,
      Provider dao3Provider, Provider dao4Provider, Provider dao5Provider,
      Provider dao6Provider, Provider dao7Provider, Provider dao8Provider,
      Provider coreProvider, Provider dispatcherProvider, Provider coreConfigProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.paymentDaoProvider = paymentDaoProvider;
    this.gsonProvider = gsonProvider;
    this.dao2Provider = dao2Provider;
    this.dao3Provider = dao3Provider;
    this.dao4Provider = dao4Provider;
    this.dao5Provider = dao5Provider;
    this.dao6Provider = dao6Provider;
    this.dao7Provider = dao7Provider;
    this.dao8Provider = dao8Provider;
    this.coreProvider = coreProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.coreConfigProvider = coreConfigProvider;
  }

  /**
   * Needs no providers, so a module or a test can call it with ready values. It forwards its
   * fourteen arguments in the same order to the constructor and does no checks of its own.
   */
  public static CRMDBCleanupHelper create(Context context, CrmNotificationPreferences config,
      DaoCleanupHelper paymentDao, Gson gson, MsgDao dao2, NotificationDrawerPlacementDao dao3,
      DropPlacementDao dao4, MessageListDao dao5, MsgPlacementDao dao6, KillSwitchDao dao7,
      CrmBullhornSyncPointerDao dao8, TemplateResolver core, NetworkClient dispatcher,
      NotificationAnalyticsReporter coreConfig) {
    return new CRMDBCleanupHelper(context, config, paymentDao, gson, dao2, dao3, dao4, dao5, dao6,
        dao7, dao8, core, dispatcher, coreConfig);
  }

  @Override
  public CRMDBCleanupHelper get() {
    // Java evaluates the arguments left to right, so the providers are called from contextProvider
    // to coreConfigProvider. A failing cast stops the build after the earlier providers have
    // already run, and each successful call makes a new helper.
    return create((Context) contextProvider.get(),
        (CrmNotificationPreferences) configProvider.get(),
        (DaoCleanupHelper) paymentDaoProvider.get(), (Gson) gsonProvider.get(),
        (MsgDao) dao2Provider.get(), (NotificationDrawerPlacementDao) dao3Provider.get(),
        (DropPlacementDao) dao4Provider.get(), (MessageListDao) dao5Provider.get(),
        (MsgPlacementDao) dao6Provider.get(), (KillSwitchDao) dao7Provider.get(),
        (CrmBullhornSyncPointerDao) dao8Provider.get(),
        (TemplateResolver) coreProvider.get(),
        (NetworkClient) dispatcherProvider.get(),
        (NotificationAnalyticsReporter) coreConfigProvider.get());
  }
}
