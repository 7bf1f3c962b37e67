package network.executor;

import app.banking.TradingSegment;

import balance.BalanceType;

import qu0.d_2;

public interface RequestExecutor {
    /**
     * The result comes back as a plain Object, so callers cast it.
     */
    Object executeRequest(TradingSegment tradingSegment, BalanceType[] balanceTypes, d_2 continuation);
}
