/*
 * Writes six dependencies into a CRMBullhornDataDownloader's fields: the message dispatcher,
 * publisher, fetch source, payload processor, sync pointer DAO and Gson. injectMembers reads one
 * provider per field and applies the static setters. BullhornFactory also calls these setters
 * after constructing a downloader, so both paths write the same fields.
 */
package com.valdano.galvoza.core.datasource.bullhorn;

import com.google.gson.Gson;
import com.valdano.galvoza.core.processor.MessagePayloadProcessor;
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;

import javax.inject.Provider;
import dagger.MembersInjector;
import app.bullhorn.messaging.FetchSource;
import app.bullhorn.messaging.MessageDispatcher2;
import app.bullhorn.messaging.MessagePublisher;

public final class BullhornListenerInjector implements MembersInjector {
    /**
     * Each provider is asked once per injectMembers call. bullhornProvider supplies the
     * FetchSource.
     */
    private final
    Provider bullhornProvider, callbackListenerProvider, daoProvider,
            processorProvider, gsonProvider, deviceListenerProvider;

    public BullhornListenerInjector(Provider bullhornProvider, Provider callbackListenerProvider, Provider daoProvider, Provider processorProvider, Provider gsonProvider, Provider deviceListenerProvider) {
        this.bullhornProvider =bullhornProvider;
        this.callbackListenerProvider = callbackListenerProvider;
        this.daoProvider = daoProvider;
        this.processorProvider = processorProvider;
        this.gsonProvider = gsonProvider;
        this.deviceListenerProvider = deviceListenerProvider;
    }

    /**
     * Each setter writes one field directly with no checks, so a null argument is stored as it is.
     */
    public static void setCallbackListener(CRMBullhornDataDownloader instance, MessageDispatcher2 callbackListener) {
        instance.bullhornSyncApiContract = callbackListener;
    }

    public static void setDao(CRMBullhornDataDownloader instance, CrmBullhornSyncPointerDao dao) {
        instance.crmSyncPointerDao = dao;
    }

    public static void setProcessor(CRMBullhornDataDownloader instance, MessagePayloadProcessor processor) {
        instance.dataProcessor = processor;
    }

    public static void setGson(CRMBullhornDataDownloader instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setDeviceListener(CRMBullhornDataDownloader instance, MessagePublisher messagePublisher) {
        instance.messageProviderApiContract = messagePublisher;
    }

    public static void setStateListener(CRMBullhornDataDownloader instance, FetchSource topicApiContract) {
        instance.topicApiContract = topicApiContract;
    }

    @Override
    public void injectMembers(Object instance) {
        // Casting first means an object of the wrong type throws before any field is touched.
        CRMBullhornDataDownloader downloader = (CRMBullhornDataDownloader) instance;
        setCallbackListener(downloader, (MessageDispatcher2) callbackListenerProvider.get());
        setDeviceListener(downloader, (MessagePublisher) deviceListenerProvider.get());
        // The FetchSource is read from bullhornProvider, so that provider must yield a FetchSource
        // for the cast to pass.
        setStateListener(downloader, (FetchSource) bullhornProvider.get());
        setProcessor(downloader, (MessagePayloadProcessor) processorProvider.get());
        setDao(downloader, (CrmBullhornSyncPointerDao) daoProvider.get());
        // Gson is set last, so a failure in any earlier provider leaves it unset.
        setGson(downloader, (Gson) gsonProvider.get());
    }
}
