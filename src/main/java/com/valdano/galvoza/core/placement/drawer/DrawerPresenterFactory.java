package com.valdano.galvoza.core.placement.drawer;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.NotificationAnalyticsReporter;
import com.valdano.galvoza.db.dao.MessageListDao;
import it0.d_2;
import ku0.a_2;
import app.notify.NetworkClient;
import app.notify.NotificationDispatcher;

public final class DrawerPresenterFactory implements d_2<DrawerNotificationDismissalHandler> {
  private final a_2<Context> context;

  private final a_2<Gson> gson;

  private final a_2<MessageListDao> drawerDao;

  private final a_2<NetworkClient> client;

  /**
   * logger holds the NotificationDispatcher and coreLogger the analytics reporter; both reach the
   * handler in that order.
   */
  private final a_2<NotificationDispatcher> logger;

  private final a_2<NotificationAnalyticsReporter> coreLogger;

  public DrawerPresenterFactory(a_2<Context> context, a_2<Gson> gson,
      a_2<MessageListDao> drawerDao, a_2<NetworkClient> client,
      a_2<NotificationDispatcher> logger,
      a_2<NotificationAnalyticsReporter> coreLogger) {
    this.context = context;
    this.gson = gson;
    this.drawerDao = drawerDao;
    this.client = client;
    this.logger = logger;
    this.coreLogger = coreLogger;
  }

  /**
   * All six dependencies are fetched on each call, and the dismissal handler is rebuilt every time
   * because this factory stores no instance.
   */
  @Override
  public DrawerNotificationDismissalHandler get() {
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
