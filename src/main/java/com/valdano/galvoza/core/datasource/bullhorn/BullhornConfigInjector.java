/*
 * Sets three fields of a CRMBullhornSyncManager after it is built: its repository, its Gson and
 * its analytics contract. Each value is read from a provider when injectMembers runs. The static
 * setters let other code set one field at a time.
 */
package com.valdano.galvoza.core.datasource.bullhorn;

import com.google.gson.Gson;

import javax.inject.Provider;
import dagger.MembersInjector;
import app.notify.AnalyticsContract;
import vellania.GalvozaRepository;

public final class BullhornConfigInjector implements MembersInjector {
    private final
    Provider bullhornProvider, analyticsContractProvider, galvozaRepositoryProvider;

    public BullhornConfigInjector(Provider bullhornProvider, Provider analyticsContractProvider, Provider galvozaRepositoryProvider) {
        this.bullhornProvider =bullhornProvider;
        this.analyticsContractProvider = analyticsContractProvider;
        this.galvozaRepositoryProvider = galvozaRepositoryProvider;
    }

    /**
     * The AnalyticsContract is stored in crmAnalyticsContract and the GalvozaRepository in
     * crmBullhornSyncApis.
     */
    public static void setPublisher(CRMBullhornSyncManager instance, AnalyticsContract publisher) {
        instance.crmAnalyticsContract = publisher;
    }

    public static void setStore(CRMBullhornSyncManager instance, GalvozaRepository store) {
        instance.crmBullhornSyncApis = store;
    }

    public static void setGson(CRMBullhornSyncManager instance, Gson gson) {
        instance.gson = gson;
    }

    @Override
    public void injectMembers(Object instance) {
        // If the object is not a CRMBullhornSyncManager, the cast throws before any field is set.
        CRMBullhornSyncManager manager = (CRMBullhornSyncManager) instance;
        // Fields are set in the order store, Gson, publisher. A provider that throws leaves the
        // later fields unset.
        setStore(manager, (GalvozaRepository) galvozaRepositoryProvider.get());
        // The Gson is read from bullhornProvider, so that provider must yield a Gson for the cast
        // to pass.
        setGson(manager, (Gson) bullhornProvider.get());
        setPublisher(manager, (AnalyticsContract) analyticsContractProvider.get());
    }
}
