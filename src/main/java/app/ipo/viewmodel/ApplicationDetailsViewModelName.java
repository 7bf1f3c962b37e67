/*
 * Returns, as a constant, the fully qualified name of the class built by
 * ApplicationDetailsViewModelFactory.
 */
package app.ipo.viewmodel;

public abstract class ApplicationDetailsViewModelName {
    public static java.lang.String getClassName() {
        return "com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel";
    }
}
