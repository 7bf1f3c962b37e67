/*
 * Supplies default and fallback labels from a Context, builds a MessageWithFaq from three strings,
 * and maps raw keys and orders to key strings.
 */
package app.orders.mapping;

import android.content.Context;

import app.layout2.MessageWithFaq;
import orders2.Order;

public interface ResourceProvider {
    String getDefaultLabel(Context context);

    String getFallbackLabel(Context context);

    MessageWithFaq buildKey(String first, String second, String third);

    String normalizeKey(String key);

    String getKeyFor(Order order);
}
