package com.valdano.galvoza.core.datasource.config;

import java.util.Set;

import collections.Sets;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import unit.Unit;

public abstract class LocalTenantStore {

    // Passes the suspension marker through; otherwise completes with Unit
    public static final Object saveLocalTenantSet(CrmNotificationPreference $this$saveLocalTenantSet, String str, Set set, Continuation continuation) {
        // The key is the prefix plus str; for example, "abc" becomes local_tenant_abc. A null str
        // gives local_tenant_null.
        Object result = $this$saveLocalTenantSet.putStringSetByKey("local_tenant_" + str, set, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final Object loadLocalTenantValue(CrmNotificationPreference $this$loadLocalTenantValue, String str, Continuation continuation) {
        // Must use the same prefix as saveLocalTenantSet. An empty set is passed as the default.
        return $this$loadLocalTenantValue.getStringSetByKey("local_tenant_" + str, Sets.emptySet(), continuation);
    }
}
