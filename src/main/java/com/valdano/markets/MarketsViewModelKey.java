/*
 * Returns the MarketsViewModel class name as a key; the literal is never null, so Preconditions
 * always passes.
 */
package com.valdano.markets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MarketsViewModelKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(MarketsViewModelClassName.getClassName());
    }
}
