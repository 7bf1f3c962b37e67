/*
 * Returns the splash view model class name from SplashViewModelClassName, wrapped in a non-null
 * check that throws NullPointerException on null.
 */
package app.splash;

import dagger.internal.Preconditions;

public abstract class SplashViewModelClassResolver implements dagger.internal.Factory {

    public static String resolveClassName() {
        return Preconditions.checkNotNullFromProvides(
                SplashViewModelClassName.getClassName()
        );
    }
}
