/*
 * Holds one shared wrapped instance of the close-icon lambda, keyed 438066685.
 */
package app.common.ui

object BuySellScreenSingletons {
    val lambda1 = v0.c_2.c(438066685, false, BuySellScreenCloseIconLambda)
}
