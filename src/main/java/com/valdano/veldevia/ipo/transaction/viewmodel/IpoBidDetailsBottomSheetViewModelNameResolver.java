package com.valdano.veldevia.ipo.transaction.viewmodel;

import it0.d_2;
import it0.g_2;

public abstract class IpoBidDetailsBottomSheetViewModelNameResolver implements d_2 {
    /**
     * The cast throws ClassCastException if g_2.d returns a non-String value.
     */
    public static String resolveName() {
        return (String) g_2.d(IpoBidDetailsBottomSheetViewModelClassName.getClassName());
    }
}
