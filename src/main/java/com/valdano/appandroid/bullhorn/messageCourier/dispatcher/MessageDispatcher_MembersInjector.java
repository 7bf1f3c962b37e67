/*
 * Copies three dependencies from Dagger providers into a MessageDispatcher: a failed-message queue
 * contract, an upload queue contract and the core config. Each injectMembers call pulls one value
 * per provider and assigns it through the matching static method, in that order.
 */
package com.valdano.appandroid.bullhorn.messageCourier.dispatcher;

import app.bullhorn4.BullhornPrefs;

import com.valdano.appandroid.bullhorn.datasource.network.model.message.PublishedOperations;
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact;
import com.valdano.bullhorn.api.messageCourier.dispatcher.UploadMessageResponse;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MessageDispatcher_MembersInjector implements MembersInjector {
  private final Provider failedMessageQueueContractProvider;

  private final Provider uploadMessageQueueContractProvider;

  private final Provider coreConfigProvider;

  public MessageDispatcher_MembersInjector(Provider failedMessageQueueContractProvider,
      Provider uploadMessageQueueContractProvider,
      Provider coreConfigProvider) {
    this.failedMessageQueueContractProvider = failedMessageQueueContractProvider;
    this.uploadMessageQueueContractProvider = uploadMessageQueueContractProvider;
    this.coreConfigProvider = coreConfigProvider;
  }

  public static MembersInjector create(
      Provider failedMessageQueueContractProvider,
      Provider uploadMessageQueueContractProvider,
      Provider coreConfigProvider) {
    return new MessageDispatcher_MembersInjector(failedMessageQueueContractProvider, uploadMessageQueueContractProvider, coreConfigProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that isn't a MessageDispatcher raises ClassCastException here.
    injectMembers((MessageDispatcher) instance);
  }

  public void injectMembers(MessageDispatcher instance) {
    // Both queue providers are cast to the raw MessageQueueContact, so the generic element types
    // are not checked: UploadMessageResponse for the failed queue and PublishedOperations for the
    // upload queue. Swapping the two providers would still compile and run this method, and the
    // mismatch would only appear as a ClassCastException when an element is later read.
    injectFailedMessageQueueContract(instance, (MessageQueueContact) failedMessageQueueContractProvider.get());
    injectUploadMessageQueueContract(instance, (MessageQueueContact) uploadMessageQueueContractProvider.get());
    injectCoreConfig(instance, (BullhornPrefs) coreConfigProvider.get());
  }

  public static void injectFailedMessageQueueContract(MessageDispatcher instance,
      MessageQueueContact<UploadMessageResponse> failedMessageQueueContract) {
    // This is a plain field write with no null check, so a null from the provider is stored as is.
    instance.failedMessageQueueContract = failedMessageQueueContract;
  }

  public static void injectUploadMessageQueueContract(MessageDispatcher instance,
      MessageQueueContact<PublishedOperations> uploadMessageQueueContract) {
    instance.uploadMessageQueueContract = uploadMessageQueueContract;
  }

  public static void injectCoreConfig(MessageDispatcher instance, BullhornPrefs coreConfig) {
    instance.coreConfig = coreConfig;
  }
}
