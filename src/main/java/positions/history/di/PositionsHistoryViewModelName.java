package positions.history.di;

/**
 * Fully qualified class name of the positions history view model.
 */
public abstract class PositionsHistoryViewModelName {
    /**
     * The string must stay equal to the view model's fully qualified class name. Renaming or
     * moving that class does not update this literal.
     */
    public static String getClassName() {
        return "com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryViewModel";
    }
}
