package positions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PositionsViewModelResolver implements Factory {
    /**
     * Returns PositionsViewModelName's string passed through checkNotNullFromProvides; nothing is computed here.
     */
    public static String resolveClassName() {
        return Preconditions.checkNotNullFromProvides(PositionsViewModelName.getClassName());
    }
}
