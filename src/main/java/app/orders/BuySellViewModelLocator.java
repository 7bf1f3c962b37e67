/*
 * Returns the fully qualified BuySellViewModel class name and rejects null with
 * NullPointerException.
 */
package app.orders;

public abstract class BuySellViewModelLocator implements dagger.internal.Factory {
    public static String resolveBuySellViewModel() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(BuySellViewModelClassName.getClassName());
    }
}
