package app.bullhorn.wiring;

import app.analytics.AnalyticsSink;

/**
 * Each get calls back into ConfigHolder, so this factory caches no AnalyticsSink between calls.
 */
public final class RepositoryFactory implements it0.d_2 {

    private final ConfigHolder module;

    public RepositoryFactory(ConfigHolder module) {
        this.module = module;
    }

    public static RepositoryFactory create(ConfigHolder module) {
        return new RepositoryFactory(module);
    }

    public static AnalyticsSink provideRepository(ConfigHolder instance) {
        return (AnalyticsSink) it0.g_2.d(instance.getRepository());
    }

    @Override
    public AnalyticsSink get() {
        return provideRepository(this.module);
    }
}
