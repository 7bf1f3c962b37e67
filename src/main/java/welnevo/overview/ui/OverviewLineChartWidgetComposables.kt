/*
 * Holds a reassignable composable content slot, run with a c_2 receiver. By default it calls
 * l0_2.a with a Modifier built by t from the theme's spacing value.
 */
package welnevo.overview.ui

import androidx.compose.foundation.layout.t
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import y.l0_2
import z.c_2

object OverviewLineChartWidgetComposables {

    var overviewLineChartContent: @Composable c_2.() -> Unit = {
        l0_2.a(Modifier.t(ApeTheme.typography.spacing()))
    }
}
