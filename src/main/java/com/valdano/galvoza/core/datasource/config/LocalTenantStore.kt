package com.valdano.galvoza.core.datasource.config

object LocalTenantStore {

    suspend fun saveLocalTenantSet(configRepository: CrmNotificationPreference, local: String?, set: Set<String>) {
        // The key is the prefix plus local; for example, "abc" becomes local_tenant_abc. A null
        // local gives local_tenant_null.
        configRepository.putStringSetByKey("local_tenant_$local", set)
    }
}

suspend fun loadLocalTenantValue(configRepository: CrmNotificationPreference, local: String?): Set<String>? =
    // Must use the same prefix as saveLocalTenantSet. An empty set is passed as the default.
    configRepository.getStringSetByKey("local_tenant_$local", emptySet())
