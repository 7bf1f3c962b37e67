package app.splash;

import it0.g_2;

public abstract class SplashViewModelClassResolver implements it0.d_2 {

    /**
     * Wraps the class-name literal and casts the result back to String.
     */
    public static String resolveClassName() {
        return (String) g_2.d(
                SplashViewModelClassName.getClassName()
        );
    }
}
