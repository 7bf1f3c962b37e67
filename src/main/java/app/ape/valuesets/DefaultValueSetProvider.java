/*
 * Supplies six fixed sets of five integers each, built once in the constructor and returned in a
 * fixed order as the list of value sets.
 */
package app.ape.valuesets;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class DefaultValueSetProvider implements ValueSetProvider {
    private final Set sparseValues;
    private final Set evenTens;
    private final Set fives;
    private final Set evens;
    private final Set odds;
    private final Set lowRange;

    public DefaultValueSetProvider() {
        this.sparseValues = SetsKt.setOf(new Integer[]{10, 20, 30, 50, 100});
        this.evenTens = SetsKt.setOf(new Integer[]{10, 20, 30, 40, 50});
        this.fives = SetsKt.setOf(new Integer[]{5, 10, 15, 20, 25});
        this.evens = SetsKt.setOf(new Integer[]{2, 4, 6, 8, 10});
        this.odds = SetsKt.setOf(new Integer[]{1, 3, 5, 7, 9});
        this.lowRange = SetsKt.setOf(new Integer[]{1, 2, 3, 4, 5});
    }

    @Override
    public List getValueSets() {
        // Each call builds a new list around the same six set instances, with sparseValues first
        // and lowRange last.
        return CollectionsKt.listOf(new Set[]{sparseValues, evenTens, fives, evens, odds, lowRange});
    }
}
