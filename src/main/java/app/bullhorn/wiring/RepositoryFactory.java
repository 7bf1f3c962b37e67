/*
 * Supplies the AnalyticsSink that ConfigHolder.getRepository reads from its captured messaging
 * contract. It fails with NullPointerException if that logger is null, and each get call reads the
 * logger again.
 */
package app.bullhorn.wiring;

import app.analytics.AnalyticsSink;

public final class RepositoryFactory implements dagger.internal.Factory {

    private final ConfigHolder module;

    public RepositoryFactory(ConfigHolder module) {
        this.module = module;
    }

    public static RepositoryFactory create(ConfigHolder module) {
        return new RepositoryFactory(module);
    }

    public static AnalyticsSink provideRepository(ConfigHolder instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getRepository());
    }

    @Override
    public AnalyticsSink get() {
        return provideRepository(this.module);
    }
}
