package app.odin;

import app.db.provider.DatabaseHolder;
import app.marketwatch.MarketWatchHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OdinDetailsResolver implements Factory {

    /**
     * Возвращает {@link MarketWatchHolder} для данного {@link OdinModule}
     * и {@link DatabaseHolder}
     */
    public static MarketWatchHolder fetchDetails(OdinModule module, DatabaseHolder dbHolder) {
        // The cast is unchecked at compile time; any other result type throws ClassCastException
        // here.
        return Preconditions.checkNotNullFromProvides(module.createLocalRepo(dbHolder));
    }
}
