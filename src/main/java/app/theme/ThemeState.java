/*
 * Holds one app-wide ApeTheme state flow, seeded with a new ApeTheme when the class loads.
 */
package app.theme;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ThemeState {

    public static final int defaultLimit = 8;

    private static final MutableStateFlow<ApeTheme> stateFlow;

    private ThemeState() {

    }

    /**
     * Hands out the shared static flow as a read-only StateFlow.
     */
    public final StateFlow<ApeTheme> getStateFlow() {
        return stateFlow;
    }

    public static final ThemeState instance = new ThemeState();

    static{
        stateFlow = StateFlowKt.MutableStateFlow(new ApeTheme());
    }
}
