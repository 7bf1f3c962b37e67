/*
 * Fills the fcmRegistrationHelper field of a CRMApplicationStateReceiver with a lazily resolved
 * value from its provider. AnchorCallbackFactory uses the same static setter, so both paths set
 * the field alike.
 */
package com.valdano.galvoza.core.anchor.callbacks;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.Lazy;

public final class AnchorCallbackInjector implements MembersInjector {
    private final Provider callbackProvider;

    public AnchorCallbackInjector(Provider callbackProvider) {
        this.callbackProvider = callbackProvider;
    }

    public static void setCallbackListener(CRMApplicationStateReceiver instance, Lazy callbackListener) {
        instance.fcmRegistrationHelper = callbackListener;
    }

    @Override
    public void injectMembers(Object instance) {
        // Each injected instance gets its own Lazy, so each receiver resolves the provider on its
        // own.
        setCallbackListener((CRMApplicationStateReceiver) instance, DoubleCheck.lazy(callbackProvider));
    }
}
