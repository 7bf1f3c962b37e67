/*
 * Supplies ready-made composable lambdas held as properties of a single object. Two lambdas draw
 * the same index widget icon, tinted with the theme's primary colour and with an empty content
 * description. The third lambda places IndexWidget at the bottom of a full-size box and feeds it
 * three hard-coded scrip entries.
 */
package app.markets.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.layout2.ScripItemInfo
import app.theme.ApeTheme
import com.valdano.markets.R
import kotlinx.collections.immutable.toImmutableList

/**
 * Because this is an object, each property is initialised once, on first access. Every caller
 * therefore shares one lambda instance, and no new one is created per composition.
 */
internal object IndexWidgetSingletons {
    /**
     * The tint is read from ApeTheme inside the lambda body, so it follows whichever theme is
     * active where the lambda is invoked, not where it was defined.
     */
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_index_widget),
            contentDescription = "",
            colorFilter = ColorFilter.tint(color = ApeTheme.colors.primary)
        )
    }
    /**
     * This renders exactly what lambda1 renders: the same drawable, the same tint and the same
     * empty description. Either lambda gives identical output.
     */
    val lambda2: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_index_widget),
            contentDescription = "",
            colorFilter = ColorFilter.tint(color = ApeTheme.colors.primary)
        )
    }
    /**
     * The Box fills all available space so the strip, at least 32dp tall, can be pinned to the bottom centre.
     */
    val lambda3: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
        ) {
            // Three fixed ScripItemInfo entries, converted to an immutable list before being
            // passed in.
            IndexWidget(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .heightIn(min = 32.dp),
                scripList = listOf(
                    ScripItemInfo(
                        scriptId = "112",
                        scripName = "NIFTY",
                        symbol = "NIFTY",
                        boltId = 123,
                        ppRefId = "123",
                        scriptUrl = "",
                        exchangeSymbol = "",
                    ),
                    ScripItemInfo(
                        scriptId = "SENSEX",
                        scripName = "SENSEX",
                        symbol = "NIFTY",
                        boltId = 1,
                        ppRefId = "123",
                        scriptUrl = "",
                        exchangeSymbol = "",
                    ),
                    ScripItemInfo(
                        scriptId = "BANK NIFTY",
                        scripName = "BANK NIFTY",
                        symbol = "NIFTY",
                        boltId = 1,
                        ppRefId = "123",
                        scriptUrl = "",
                        exchangeSymbol = "",
                    )
                ).toImmutableList()
            )
        }
    }
}
