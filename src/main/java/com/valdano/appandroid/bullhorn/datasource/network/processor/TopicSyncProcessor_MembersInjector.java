/*
 * Copies five dependencies from Dagger providers into the fields of a TopicSyncProcessor. The
 * providers are kept from construction. Every injectMembers call pulls one value from each
 * provider and passes it to the matching static inject method, in the order gson, config, topic
 * repository, sync API contract, change publisher. Each static method is a single field
 * assignment, so the target's fields must be reachable from this package.
 */
package com.valdano.appandroid.bullhorn.datasource.network.processor;

import app.bullhorn.messaging.MessageDispatcher2;
import app.bullhorn4.BullhornPrefs;
import app.sync2.SyncResultPublisher;

import bullhorn.sync.BullhornDataSource;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TopicSyncProcessor_MembersInjector implements MembersInjector {
  private final Provider gsonProvider;

  private final Provider bullhornConfigProvider;

  private final Provider topicRepositoryProvider;

  private final Provider bullhornSyncApiContractProvider;

  private final Provider bullhornChangePublisherProvider;

  public TopicSyncProcessor_MembersInjector(Provider gsonProvider,
      Provider bullhornConfigProvider, Provider topicRepositoryProvider,
      Provider bullhornSyncApiContractProvider,
      Provider bullhornChangePublisherProvider) {
    this.gsonProvider = gsonProvider;
    this.bullhornConfigProvider = bullhornConfigProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.bullhornSyncApiContractProvider = bullhornSyncApiContractProvider;
    this.bullhornChangePublisherProvider = bullhornChangePublisherProvider;
  }

  public static MembersInjector create(Provider gsonProvider,
      Provider bullhornConfigProvider, Provider topicRepositoryProvider,
      Provider bullhornSyncApiContractProvider,
      Provider bullhornChangePublisherProvider) {
    return new TopicSyncProcessor_MembersInjector(gsonProvider, bullhornConfigProvider, topicRepositoryProvider, bullhornSyncApiContractProvider, bullhornChangePublisherProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts the untyped argument, so passing any other type raises ClassCastException before any
    // field is set.
    injectMembers((TopicSyncProcessor) instance);
  }

  public void injectMembers(TopicSyncProcessor instance) {
    // A get() happens on every call, so with an unscoped binding two injected processors receive
    // separate Gson instances.
    injectGson(instance, (Gson) gsonProvider.get());
    injectBullhornConfig(instance, (BullhornPrefs) bullhornConfigProvider.get());
    // The topicRepository field receives a BullhornDataSource, and on the next line
    // bullhornSyncApiContract receives a MessageDispatcher2. The casts fix these types, so a
    // provider bound to another type throws here.
    injectTopicRepository(instance, (BullhornDataSource) topicRepositoryProvider.get());
    injectBullhornSyncApiContract(instance, (MessageDispatcher2) bullhornSyncApiContractProvider.get());
    injectBullhornChangePublisher(instance, (SyncResultPublisher) bullhornChangePublisherProvider.get());
  }

  public static void injectGson(TopicSyncProcessor instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBullhornConfig(TopicSyncProcessor instance,
      BullhornPrefs bullhornConfig) {
    instance.bullhornConfig = bullhornConfig;
  }

  public static void injectTopicRepository(TopicSyncProcessor instance,
      BullhornDataSource topicRepository) {
    instance.topicRepository = topicRepository;
  }

  public static void injectBullhornSyncApiContract(TopicSyncProcessor instance,
      MessageDispatcher2 bullhornSyncApiContract) {
    instance.bullhornSyncApiContract = bullhornSyncApiContract;
  }

  public static void injectBullhornChangePublisher(TopicSyncProcessor instance,
      SyncResultPublisher bullhornChangePublisher) {
    instance.bullhornChangePublisher = bullhornChangePublisher;
  }
}
