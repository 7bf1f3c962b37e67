/*
 * Holds one shared wrapped instance of the graph sheet lambda, keyed -1367795060.
 */
package app.common.ui

object BuySellGraphSingletons {
    val lambda1 = v0.c_2.c(-1367795060, false, BuySellGraphBottomSheetLambda)
}
