package com.valdano.markets;

import it0.d_2;
import it0.g_2;

public abstract class MarketsViewModelKey implements d_2 {
    public static String getKey() {
        // The key is built from the class-name string, not from the class itself.
        return (String) g_2.d(MarketsViewModelClassName.getClassName());
    }
}
