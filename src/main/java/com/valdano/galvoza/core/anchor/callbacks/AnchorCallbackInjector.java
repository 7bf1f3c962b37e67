package com.valdano.galvoza.core.anchor.callbacks;

import javax.inject.Provider;
import injection.Binding;
import injection.FcmRegistrationManager;

public final class AnchorCallbackInjector implements Binding {
    private final Provider callbackProvider;

    public AnchorCallbackInjector(Provider callbackProvider) {
        this.callbackProvider = callbackProvider;
    }

    /**
     * Assigns the field directly and replaces any earlier value. Nothing here checks the argument
     * for null.
     */
    public static void setCallbackListener(CRMApplicationStateReceiver instance, FcmRegistrationManager callbackListener) {
        instance.fcmRegistrationHelper = callbackListener;
    }
}
