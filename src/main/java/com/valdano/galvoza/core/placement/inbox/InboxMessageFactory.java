/*
 * Builds an InboxPlacementHandler for Dagger from five providers: Context, Gson, MsgPlacementDao,
 * TemplateResolver and AnalyticsContract. get() takes one value from each provider and hands them
 * to newInstance, which callers can also use directly when they already hold the dependencies.
 */
package com.valdano.galvoza.core.placement.inbox;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.TemplateResolver;
import com.valdano.galvoza.db.dao.MsgPlacementDao;

import app.notify.AnalyticsContract;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * There is no static create method, so a graph or a test builds this factory through its
 * constructor.
 */
public final class InboxMessageFactory implements Factory<InboxPlacementHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<MsgPlacementDao> daoProvider;

  private final Provider<TemplateResolver> coreProvider;

  private final Provider<AnalyticsContract> eventProvider;

  public InboxMessageFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<MsgPlacementDao> daoProvider,
      Provider<TemplateResolver> coreProvider,
      Provider<AnalyticsContract> eventProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.daoProvider = daoProvider;
    this.coreProvider = coreProvider;
    this.eventProvider = eventProvider;
  }

  public static InboxPlacementHandler newInstance(Context context, Gson gson,
      MsgPlacementDao dao, TemplateResolver core, AnalyticsContract event) {
    return new InboxPlacementHandler(context, gson, dao, core, event);
  }

  @Override
  public InboxPlacementHandler get() {
    // Java evaluates the arguments left to right, so the providers are asked in constructor order.
    return newInstance(contextProvider.get(), gsonProvider.get(), daoProvider.get(), coreProvider.get(), eventProvider.get());
  }
}
