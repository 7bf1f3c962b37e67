/*
 * Supplies the fully qualified NewCollectViewModel class name as a string, which
 * NewCollectViewModelLookup returns.
 */
package app.payments.collect;

public abstract class NewCollectViewModelClassName {
    public static String getClassName() {
        return "com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel";
    }
}
