package app.orders;

/**
 * Class name contract for BuySellViewModel.
 */

public abstract class BuySellViewModelClassName {
    /**
     * Must equal the fully qualified name of BuySellViewModel. Moving or renaming that class does
     * not update this literal.
     */
    public static String getClassName() {
        return "com.valdano.veldevia.orders.viewmodel.BuySellViewModel";
    }
}
