package app.query;

import app.trade.history.TradeHistoryItem;
import portfolio.transactions.Transaction;
import trading.Trade;

/**
 * Builds a TradeHistoryItem from either a stored transaction or a trade.
 */
public interface QueryProvider {
    TradeHistoryItem provideDao(Transaction transaction);

    TradeHistoryItem provideRepository(Trade trade);
}
