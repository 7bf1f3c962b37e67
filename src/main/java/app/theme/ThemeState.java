package app.theme;

import yx0.j0_2;
import yx0.l0_2;
import yx0.v_2;

public final class ThemeState {

    public static final int defaultLimit = 8;

    private static final v_2 stateFlow;

    private ThemeState() {

    }

    public final j0_2 getStateFlow() {
        return stateFlow;
    }

    public static final ThemeState instance = new ThemeState();

    static{
        // instance is created before this block runs, so the constructor must not read stateFlow.
        stateFlow = l0_2.a(new AppTheme(null, null, null, null, 15, null));
    }
}
