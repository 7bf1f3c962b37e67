/*
 * Supplies the fully qualified splash view model class name as a constant string.
 */
package app.splash;

public abstract class SplashViewModelClassName {

    public static String getClassName() {
        return "com.valdano.veldevia.ui.splash.SplashViewModel";
    }
}
