/*
 * Builds DrawerNotificationDismissalHandler objects from a Context, Gson, a MessageListDao, a
 * NetworkClient, a NotificationDispatcher and a NotificationAnalyticsReporter. get resolves the
 * six providers and forwards them through newInstance to the constructor, creating a new handler
 * on each call. It shares the MessageListDao, dispatcher and reporter types with the handler built
 * by DrawerControllerFactory.
 */
package com.valdano.galvoza.core.placement.drawer;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.db.dao.MessageListDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.NetworkClient;
import app.notify.NotificationDispatcher;

public final class DrawerPresenterFactory implements Factory<DrawerNotificationDismissalHandler> {
  private final Provider<Context> context;

  private final Provider<Gson> gson;

  private final Provider<MessageListDao> drawerDao;

  private final Provider<NetworkClient> client;

  /**
   * logger holds the NotificationDispatcher and coreLogger holds the
   * NotificationAnalyticsReporter. The constructor takes the dispatcher before the reporter.
   */
  private final Provider<NotificationDispatcher> logger;

  private final Provider<NotificationAnalyticsReporter> coreLogger;

  public DrawerPresenterFactory(Provider<Context> context, Provider<Gson> gson,
      Provider<MessageListDao> drawerDao, Provider<NetworkClient> client,
      Provider<NotificationDispatcher> logger,
      Provider<NotificationAnalyticsReporter> coreLogger) {
    this.context = context;
    this.gson = gson;
    this.drawerDao = drawerDao;
    this.client = client;
    this.logger = logger;
    this.coreLogger = coreLogger;
  }

  @Override
  public DrawerNotificationDismissalHandler get() {
    // Evaluation runs left to right, so the Context provider is called first and the reporter
    // provider last.
    return newInstance(context.get(), gson.get(), drawerDao.get(), client.get(), logger.get(),
        coreLogger.get());
  }

  public static DrawerNotificationDismissalHandler newInstance(Context context, Gson gson,
      MessageListDao drawerDao, NetworkClient client, NotificationDispatcher logger,
      NotificationAnalyticsReporter coreLogger) {
    return new DrawerNotificationDismissalHandler(context, gson, drawerDao, client, logger,
        coreLogger);
  }
}
