/*
 * Returns the fully qualified PVActivityViewModel class name as a string literal.
 */
package pv.viewmodel.factory;

public abstract class PvActivityViewModelClassName {
    public static String getClassName() {
        return "com.valdano.veldevia.pv.viewmodel.PVActivityViewModel";
    }
}
