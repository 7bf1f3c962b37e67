/*
 * Makes a CRMNotificationsConfigProcessor around the CrmNotificationPreferences from its one
 * provider, building a new processor on every get(). create builds one from preferences already at
 * hand.
 */
package com.valdano.galvoza.core.datasource.config;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory {
    private final Provider configProvider;

    public ConfigFactory(Provider configProvider) {
        this.configProvider = configProvider;
    }

    public static CRMNotificationsConfigProcessor create(CrmNotificationPreferences crmNotificationPreferences) {
        return new CRMNotificationsConfigProcessor(crmNotificationPreferences);
    }

    @Override
    public CRMNotificationsConfigProcessor get() {
        return create((CrmNotificationPreferences) this.configProvider.get());
    }
}
