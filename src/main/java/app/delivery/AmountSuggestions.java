/*
 * Singleton holding one fixed list of four DisclosedQuantityUnit values: 0, 10, 50 and 100. The
 * list is built once when the class loads, and getAmounts returns that same list instance on every
 * call.
 */
package app.delivery;

import java.util.List;

import kotlin.collections.CollectionsKt;

import orders.widgets.DisclosedQuantityUnit;

public final class AmountSuggestions {

    public static final AmountSuggestions INSTANCE = new AmountSuggestions();

    private static final List<DisclosedQuantityUnit> amounts = CollectionsKt.listOf(new DisclosedQuantityUnit(0), new DisclosedQuantityUnit(10), new DisclosedQuantityUnit(50), new DisclosedQuantityUnit(100));

    private AmountSuggestions() {
    }

    public final List<DisclosedQuantityUnit> getAmounts() {
        return amounts;
    }
}
