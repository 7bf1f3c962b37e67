/*
 * Produces a CRMUserStateReceiver from an FcmRegistrationHelper and a CRMDBCleanupHelper, each
 * read from its own provider on every get(). create offers the same construction to callers that
 * already hold both values.
 */
package com.valdano.galvoza.core.anchor.callbacks;

import com.valdano.galvoza.core.datasource.db.CRMDBCleanupHelper;
import com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationCallbackFactory implements Factory {
    private final Provider registrarProvider;
    private final Provider dbProvider;

    public RegistrationCallbackFactory(Provider registrarProvider, Provider dbProvider) {
        this.registrarProvider = registrarProvider;
        this.dbProvider = dbProvider;
    }

    public static CRMUserStateReceiver create(FcmRegistrationHelper fcmRegistrationHelper, CRMDBCleanupHelper crmDbCleanupHelper) {
        return new CRMUserStateReceiver(fcmRegistrationHelper, crmDbCleanupHelper);
    }

    @Override
    public CRMUserStateReceiver get() {
        // registrarProvider must yield the FcmRegistrationHelper and dbProvider the cleanup
        // helper, or the casts throw ClassCastException.
        return create((FcmRegistrationHelper) this.registrarProvider.get(), (CRMDBCleanupHelper) this.dbProvider.get());
    }
}
