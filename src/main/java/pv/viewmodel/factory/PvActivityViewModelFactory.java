/*
 * Static Dagger factory helper that builds a new PVActivityViewModel on every call. It passes
 * eight dependencies straight to the constructor. The class is abstract and holds no providers, so
 * callers must resolve every dependency before calling create.
 */
package pv.viewmodel.factory;

import com.valdano.veldevia.onboarding.contract.repository.ContractRepository;
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider;
import com.valdano.veldevia.pv.analytics.PVAnalytics;
import com.valdano.veldevia.pv.viewmodel.PVActivityViewModel;

import app.bundle.ScreenBundleFactory;
import app.bundle.SectionBundleFactory;
import app.bundle.StepProgressCalculator;
import app.bundle.TenantRequestFactory;
import app.network6.NetworkMonitor;

import dagger.internal.Factory;

public abstract class PvActivityViewModelFactory implements Factory {
    /**
     * The argument order mirrors the constructor's parameter order. Each call returns a new
     * instance, and nothing is cached here.
     */
    public static PVActivityViewModel create(ContractRepository contractRepository, StepProgressCalculator stepProgressCalculator, PVAnalytics analytics, SectionBundleFactory sectionBundleFactory, ScreenBundleFactory screenBundleFactory, ErrorMessageProvider errorMessageProvider, TenantRequestFactory tenantRequestFactory, NetworkMonitor networkMonitor) {
        return new PVActivityViewModel(contractRepository, stepProgressCalculator, analytics, sectionBundleFactory, screenBundleFactory, errorMessageProvider, tenantRequestFactory, networkMonitor);
    }
}
