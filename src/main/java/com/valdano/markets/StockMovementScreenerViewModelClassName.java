/*
 * Supplies the fully qualified StockMovementScreenerViewModel class name as a constant string.
 */
package com.valdano.markets;

public abstract class StockMovementScreenerViewModelClassName {
    public static String getClassName() {
        return "com.valdano.markets.StockMovementScreenerViewModel";
    }
}
