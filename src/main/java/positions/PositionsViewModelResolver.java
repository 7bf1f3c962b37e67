package positions;

import it0.d_2;
import it0.g_2;

public abstract class PositionsViewModelResolver implements d_2 {
    /**
     * Returns PositionsViewModelName's string passed through g_2.d; nothing is computed here.
     */
    public static String resolveClassName() {
        return (String) g_2.d(PositionsViewModelName.getClassName());
    }
}
