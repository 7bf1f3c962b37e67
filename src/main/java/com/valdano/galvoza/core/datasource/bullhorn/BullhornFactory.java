/*
 * Builds a CRMBullhornDataDownloader in two stages. create passes the Context and notification
 * preferences to the constructor. get() then fills six more fields through
 * BullhornListenerInjector's static setters, one provider per field. Each call makes a new
 * downloader and returns it only after every setter has run.
 */
package com.valdano.galvoza.core.datasource.bullhorn;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.core.processor.MessagePayloadProcessor;
import com.valdano.galvoza.db.dao.CrmBullhornSyncPointerDao;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.bullhorn.messaging.FetchSource;
import app.bullhorn.messaging.MessageDispatcher2;
import app.bullhorn.messaging.MessagePublisher;

public final class BullhornFactory implements Factory {
    private final Provider contextProvider;
    private final Provider configProvider;
    /**
     * Supplies the MessageDispatcher2 stored as bullhornSyncApiContract.
     */
    private final Provider callbackListenerProvider;
    /**
     * Supplies the MessagePublisher stored as messageProviderApiContract.
     */
    private final Provider deviceListenerProvider;
    /**
     * Supplies the FetchSource stored as topicApiContract.
     */
    private final Provider stateListenerProvider;
    private final Provider processorProvider;
    private final Provider daoProvider;
    private final Provider gsonProvider;

    public BullhornFactory(Provider contextProvider, Provider configProvider, Provider callbackListenerProvider, Provider deviceListenerProvider, Provider stateListenerProvider, Provider processorProvider, Provider daoProvider, Provider gsonProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.callbackListenerProvider = callbackListenerProvider;
        this.deviceListenerProvider = deviceListenerProvider;
        this.stateListenerProvider = stateListenerProvider;
        this.processorProvider = processorProvider;
        this.daoProvider = daoProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Returns a downloader holding only its constructor arguments. The six fields that get() sets
     * are left to the caller.
     */
    public static CRMBullhornDataDownloader create(Context context, CrmNotificationPreferences crmNotificationPreferences) {
        return new CRMBullhornDataDownloader(context, crmNotificationPreferences);
    }

    @Override
    public CRMBullhornDataDownloader get() {
        CRMBullhornDataDownloader instance = create((Context) this.contextProvider.get(), (CrmNotificationPreferences) this.configProvider.get());
        // If a provider throws partway through, the fields set so far stay on an instance that is
        // never returned.
        BullhornListenerInjector.setCallbackListener(instance, (MessageDispatcher2) this.callbackListenerProvider.get());
        BullhornListenerInjector.setDeviceListener(instance, (MessagePublisher) this.deviceListenerProvider.get());
        BullhornListenerInjector.setStateListener(instance, (FetchSource) this.stateListenerProvider.get());
        BullhornListenerInjector.setProcessor(instance, (MessagePayloadProcessor) this.processorProvider.get());
        BullhornListenerInjector.setDao(instance, (CrmBullhornSyncPointerDao) this.daoProvider.get());
        BullhornListenerInjector.setGson(instance, (Gson) this.gsonProvider.get());
        return instance;
    }
}
