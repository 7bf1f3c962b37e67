package app.marketwatch3;

import app.watchlist2.MarketWatchEntity;

import java.util.List;

public interface MarketWatchDao {

    /**
     * In MarketWatchDaoImpl both insert methods use the same INSERT OR REPLACE statement, so an
     * existing id is overwritten.
     */
    Object insertAll(List<MarketWatchEntity> marketWatchEntities, qu0.d_2 continuation);

    Object insertAllReplacing(List<MarketWatchEntity> list, qu0.d_2 continuation);

    yx0.d_2 observeAll();

    Object updateName(String marketWatchId, String marketWatchName, qu0.d_2 continuation);

    Object getAll(qu0.d_2 continuation);

    yx0.d_2 observeById(String marketWatchId);

    Object deleteByIds(List<String> ids, qu0.d_2 continuation);

}
