package portfolio.exit.ui

import a0.q_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import y.l0_2

internal object RegularPositionExitSingletons {
    var lambda1: @Composable (() -> Unit) = {
        w_2.i(Modifier, ApeTheme.spacing().itemGap())
    }

    /**
     * lambda3 is identical. The two are separate objects, so editing one leaves the other
     * unchanged.
     */
    var lambda2: @Composable (q_2.() -> Unit) = {
        l0_2.a(w_2.i(Modifier, ApeTheme.spacing().itemGap()))
    }

    var lambda3: @Composable (q_2.() -> Unit) = {
        l0_2.a(w_2.i(Modifier, ApeTheme.spacing().itemGap()))
    }

    /**
     * lambda5 and lambda6 draw this same divider. Change all three together to keep them matching.
     */
    var lambda4: @Composable (q_2.() -> Unit) = {
        ApeDivider(w_2.h(Modifier, 0.0f, 1, null))
    }

    var lambda5: @Composable (q_2.() -> Unit) = {
        ApeDivider(w_2.h(Modifier, 0.0f, 1, null))
    }

    var lambda6: @Composable (q_2.() -> Unit) = {
        ApeDivider(w_2.h(Modifier, 0.0f, 1, null))
    }
}
