/*
 * Exposes that class name through Dagger's checkNotNull, which throws a NullPointerException if
 * the name is null.
 */
package app.ipo.viewmodel;

public abstract class ApplicationDetailsViewModelNameResolver implements dagger.internal.Factory {

    public static java.lang.String resolveClassName() {
        return dagger.internal.Preconditions.checkNotNull(ApplicationDetailsViewModelName.getClassName());
    }
}
