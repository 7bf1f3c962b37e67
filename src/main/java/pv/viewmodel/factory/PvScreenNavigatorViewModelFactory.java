/*
 * Builds a new PvScreenNavigatorViewModel from a TenantRequestFactory on every create call. The
 * abstract class keeps no state or providers of its own.
 */
package pv.viewmodel.factory;

import com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel;

import app.bundle.TenantRequestFactory;

import dagger.internal.Factory;

public abstract class PvScreenNavigatorViewModelFactory implements Factory {
    public static PvScreenNavigatorViewModel create(TenantRequestFactory tenantRequestFactory) {
        return new PvScreenNavigatorViewModel(tenantRequestFactory);
    }
}
