/*
 * Holds six reusable composable lambdas: three add a vertical gap sized by the theme's itemGap
 * spacing and three draw a full-width divider.
 */
package portfolio.exit.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ape.divider.ApeDivider
import app.theme.ApeTheme

internal object RegularPositionExitSingletons {
    /**
     * The only lambda here without a scope receiver, so it fits content slots that are not
     * column-scoped.
     */
    var lambda1: @Composable (() -> Unit) = {
        Spacer(Modifier.height(ApeTheme.spacing().itemGap))
    }

    /**
     * Same body as lambda3, but each is a separate instance.
     */
    var lambda2: @Composable (ColumnScope.() -> Unit) = {
        Spacer(Modifier.height(ApeTheme.spacing().itemGap))
    }

    var lambda3: @Composable (ColumnScope.() -> Unit) = {
        Spacer(Modifier.height(ApeTheme.spacing().itemGap))
    }

    /**
     * fillMaxWidth stretches the divider across the whole column; lambda5 and lambda6 repeat it
     * exactly.
     */
    var lambda4: @Composable (ColumnScope.() -> Unit) = {
        ApeDivider(Modifier.fillMaxWidth())
    }

    var lambda5: @Composable (ColumnScope.() -> Unit) = {
        ApeDivider(Modifier.fillMaxWidth())
    }

    var lambda6: @Composable (ColumnScope.() -> Unit) = {
        ApeDivider(Modifier.fillMaxWidth())
    }
}
