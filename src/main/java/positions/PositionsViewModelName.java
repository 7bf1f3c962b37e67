/*
 * Returns PositionsPLViewModel's fully qualified class name as a string literal.
 */
package positions;

public abstract class PositionsViewModelName {
    public static String getClassName() {
        return "com.valdano.veldevia.positions.pandl.viewmodel.PositionsPLViewModel";
    }
}
