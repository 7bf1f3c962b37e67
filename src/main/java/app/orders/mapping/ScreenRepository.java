package app.orders.mapping;

import android.content.Context;

import java.util.List;

import orderbook.TextPair;
import orders2.Order;

/**
 * Load methods return a TextPair for an order, key or name. Save and remove methods add rows to
 * the table's row list for an order.
 */
public interface ScreenRepository {
    TextPair loadDetails(Order order);

    TextPair loadByKey(String key);

    TextPair loadWithContext(Order order, String key, Context context);

    TextPair loadSummary(Order order);

    TextPair loadByName(String name);

    TextPair loadHistory(Order order);

    void saveAll(String key, List<TextPair> list, Order order);

    TextPair loadPreview(Order order);

    void saveList(Order order, List<TextPair> list);

    void saveAllWithKey(String key, List<TextPair> list, Order order);

    TextPair loadConfig(Order order);

    TextPair loadSettings(Order order);

    void removeList(Order order, List<TextPair> list);

    TextPair loadAccount(Order order);

    TextPair loadProfile(Order order);

    TextPair loadStatus(Order order);

    TextPair loadCatalog(Order order);
}
