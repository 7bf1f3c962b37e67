package app.ape.valuesets;

import java.util.List;
import java.util.Set;

import nu0.s_2;
import nu0.w0_2;

/**
 * Six five-element sets are built once per instance; getValueSets returns them in this fixed
 * order, sparse first and low range last.
 */
public final class DefaultValueSetProvider implements ValueSetProvider {
    private final Set sparseValues;
    private final Set evenTens;
    private final Set fives;
    private final Set evens;
    private final Set odds;
    private final Set lowRange;

    public DefaultValueSetProvider() {
        // Sets overlap: 10 appears in sparse, tens, fives and evens.
        this.sparseValues = w0_2.i(new Integer[]{10, 20, 30, 50, 100});
        this.evenTens = w0_2.i(new Integer[]{10, 20, 30, 40, 50});
        this.fives = w0_2.i(new Integer[]{5, 10, 15, 20, 25});
        this.evens = w0_2.i(new Integer[]{2, 4, 6, 8, 10});
        this.odds = w0_2.i(new Integer[]{1, 3, 5, 7, 9});
        this.lowRange = w0_2.i(new Integer[]{1, 2, 3, 4, 5});
    }

    @Override
    public List getValueSets() {
        return s_2.o(new Set[]{sparseValues, evenTens, fives, evens, odds, lowRange});
    }
}
