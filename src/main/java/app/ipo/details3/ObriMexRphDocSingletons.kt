package app.ipo.details3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ape.image.ApeImage
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * Holds one shared composable lambda, so every caller reuses the same instance rather than
 * building a new one at each call site.
 */
internal object ObriMexRphDocSingletons {
    /**
     * The receiver is ColumnScope, so this can only be invoked inside a Column, where it adds one
     * full-width row.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ApeTheme.spacing.rowPadding),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ApeImage(
                painter = painterResource(ipo.R.drawable.ic_document),
                contentDescription = stringResource(ipo.R.string.rhp_document),
                modifier = Modifier.alignByBaseline()
            )
            ApeText(
                text = "RHP Document",
                modifier = Modifier.alignByBaseline(),
                textStyle = ApeTheme.typography.label
                    .copy(
                        color = ApeTheme.colors.labelText,
                    )
            )
            // Both icons share one contentDescription, so accessibility reads the same label for
            // each. Only this trailing icon is tinted.
            ApeImage(
                painter = painterResource(com.valdano.markets.R.drawable.ic_document_link),
                contentDescription = stringResource(ipo.R.string.rhp_document),
                modifier = Modifier.alignByBaseline(),
                colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint)
            )
        }
    }
}
