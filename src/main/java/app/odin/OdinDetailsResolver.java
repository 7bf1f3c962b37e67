package app.odin;

import app.db.provider.DatabaseHolder;
import app.marketwatch.MarketWatchHolder;
import it0.d_2;
import it0.g_2;

public abstract class OdinDetailsResolver implements d_2 {

    /**
     * Возвращает {@link MarketWatchHolder} для данного {@link OdinModule}
     * и {@link DatabaseHolder}
     */
    public static MarketWatchHolder fetchDetails(OdinModule module, DatabaseHolder dbHolder) {
        // The cast is unchecked at compile time; any other result type throws ClassCastException
        // here.
        return (MarketWatchHolder) g_2.d(module.createLocalRepo(dbHolder));
    }
}
