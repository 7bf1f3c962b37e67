/*
 * Returns the fully qualified PvScreenNavigatorViewModel class name as a string literal.
 */
package pv.viewmodel.factory;

public abstract class PvScreenNavigatorViewModelClassName {
    public static String getClassName() {
        return "com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel";
    }
}
