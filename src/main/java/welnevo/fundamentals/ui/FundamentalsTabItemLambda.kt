/*
 * Renders one lazy-list row as a full-width Divider in the theme's divider colour, thinGap thick;
 * as a LazyItemScope extension it can only run inside a lazy item.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme

object FundamentalsTabItemLambda {
    @Composable
    fun LazyItemScope.renderItem() {
        val modifier: Modifier = Modifier.Companion.fillMaxWidth()
        val thickness: Dp = ApeTheme.spacing.thinGap
        Divider(
            modifier,
            ApeTheme.colors.divider,
            thickness
        )
    }
}
