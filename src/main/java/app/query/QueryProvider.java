/*
 * Declares two conversions into a TradeHistoryVM, one from a Transaction and one from a Trade.
 */
package app.query;

import app.trade.history.TradeHistoryVM;
import portfolio.transactions.Transaction;
import trading.Trade;

public interface QueryProvider {
    TradeHistoryVM provideDao(Transaction transaction);

    TradeHistoryVM provideRepository(Trade trade);
}
