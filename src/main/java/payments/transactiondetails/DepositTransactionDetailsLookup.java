package payments.transactiondetails;

public abstract class DepositTransactionDetailsLookup implements it0.d_2 {
    public static String resolveClassName() {
        // The cast throws ClassCastException if the call returns something other than a String.
        return (String) it0.g_2.d(DepositTransactionDetailsClassNames.getClassName());
    }
}
