/*
 * Supplies the fully qualified ScreenerPageViewModel class name as a constant string.
 */
package discovery;

public abstract class ScreenerPageViewModelClassName {
    public static String getName() {
        return "com.valdano.veldevia.discovery.viewmodel.ScreenerPageViewModel";
    }
}
