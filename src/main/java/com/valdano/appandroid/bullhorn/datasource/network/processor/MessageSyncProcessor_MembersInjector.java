/*
 * Copies four dependencies from Dagger providers into the fields of a MessageSyncProcessor. The
 * providers are stored once at construction. Each injectMembers call then pulls a value from every
 * provider and hands it to the matching static inject method, always in the order gson, core
 * config, message repository, change publisher. The static methods only assign a field, so they
 * can also be called on their own to set a single dependency.
 */
package com.valdano.appandroid.bullhorn.datasource.network.processor;

import app.bullhorn4.BullhornPrefs;
import app.sync2.SyncResultPublisher;

import bullhorn.sync.MessageSyncRepository;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MessageSyncProcessor_MembersInjector implements MembersInjector {
  private final Provider gsonProvider;

  private final Provider coreConfigProvider;

  private final Provider messageRepositoryProvider;

  private final Provider bullhornChangePublisherProvider;

  public MessageSyncProcessor_MembersInjector(Provider gsonProvider,
      Provider coreConfigProvider, Provider messageRepositoryProvider,
      Provider bullhornChangePublisherProvider) {
    this.gsonProvider = gsonProvider;
    this.coreConfigProvider = coreConfigProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.bullhornChangePublisherProvider = bullhornChangePublisherProvider;
  }

  public static MembersInjector create(Provider gsonProvider,
      Provider coreConfigProvider, Provider messageRepositoryProvider,
      Provider bullhornChangePublisherProvider) {
    return new MessageSyncProcessor_MembersInjector(gsonProvider, coreConfigProvider, messageRepositoryProvider, bullhornChangePublisherProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The untyped override from MembersInjector casts before delegating, so any object that isn't
    // a MessageSyncProcessor fails with ClassCastException before a field is set.
    injectMembers((MessageSyncProcessor) instance);
  }

  public void injectMembers(MessageSyncProcessor instance) {
    // The providers are raw, so each get() result is cast here; a provider bound to the wrong type
    // fails on this line rather than when the field is later used.
    injectGson(instance, (Gson) gsonProvider.get());
    injectCoreConfig(instance, (BullhornPrefs) coreConfigProvider.get());
    injectMessageRepository(instance, (MessageSyncRepository) messageRepositoryProvider.get());
    injectBullhornChangePublisher(instance, (SyncResultPublisher) bullhornChangePublisherProvider.get());
  }

  public static void injectGson(MessageSyncProcessor instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectCoreConfig(MessageSyncProcessor instance, BullhornPrefs coreConfig) {
    instance.coreConfig = coreConfig;
  }

  public static void injectMessageRepository(MessageSyncProcessor instance,
      MessageSyncRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectBullhornChangePublisher(MessageSyncProcessor instance,
      SyncResultPublisher bullhornChangePublisher) {
    instance.bullhornChangePublisher = bullhornChangePublisher;
  }
}
