/*
 * Holds a reassignable composable content slot, run with a c_2 receiver, that by default shows
 * only an ApeDivider.
 */
package welnevo.overview.ui

import androidx.compose.runtime.Composable
import app.ape.divider.ApeDivider
import z.c_2

object EvbeRiaOverviewTabComposables {

    var evbeRiaTabContent: @Composable c_2.() -> Unit = {
        ApeDivider()
    }

}
