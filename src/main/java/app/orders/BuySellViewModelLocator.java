package app.orders;

public abstract class BuySellViewModelLocator implements it0.d_2 {
    public static String resolveBuySellViewModel() {
        // The result is cast to String, so a value of any other type throws ClassCastException
        // here.
        return (String) it0.g_2.d(BuySellViewModelClassName.getClassName());
    }
}
