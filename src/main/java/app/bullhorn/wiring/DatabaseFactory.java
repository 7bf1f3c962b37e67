/*
 * Supplies the BullhornDatabase that RepositoryProvider.provideBullhornDatabase returns. The
 * static provideDatabase applies the null check, and get simply forwards to it, so each get call
 * asks the module again.
 */
package app.bullhorn.wiring;

import com.valdano.appandroid.bullhorn.datasource.database.BullhornDatabase;

public final class DatabaseFactory implements dagger.internal.Factory {

    private final RepositoryProvider module;

    public DatabaseFactory(RepositoryProvider module) {
        this.module = module;
    }

    public static DatabaseFactory create(RepositoryProvider module) {
        return new DatabaseFactory(module);
    }

    public static BullhornDatabase provideDatabase(RepositoryProvider instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBullhornDatabase());
    }

    @Override
    public BullhornDatabase get() {
        return provideDatabase(this.module);
    }
}
