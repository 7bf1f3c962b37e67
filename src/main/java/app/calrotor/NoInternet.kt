/*
 * Renders an offline or back-online banner at the top of a column. NoInternetMessage turns a
 * ConnectionState into a message, colours and a visibility flag. DrawNoInternetMessage animates
 * the banner in and out and paints a stripe on its left edge. Visibility starts false, so first
 * composing while connected shows nothing.
 */
package app.calrotor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.valdano.veldevia.R
import kotlinx.coroutines.delay
import app.network6.ConnectionState
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun ColumnScope.NoInternetMessage(
    connected: ConnectionState,
) {
    // This flag is not keyed to connected, so it survives state changes; only the effect below
    // changes it.
    var visible by remember { mutableStateOf(false) }
    // Each change of connected restarts the fade toward the new target from the colour currently
    // shown.
    val backgroundColor by animateColorAsState(
        targetValue = if (connected == ConnectionState.CONNECTED) ApeTheme.colors.backgroundPositive else ApeTheme.colors.backgroundNegative,
        animationSpec = tween(
            durationMillis = 800,
            delayMillis = 50,
            easing = LinearEasing,
        ),
    )

    // Any state other than CONNECTED counts as offline and picks the negative texts and colours;
    // when connected, the stripe reuses the positive text colour.
    DrawNoInternetMessage(visible, if (connected == ConnectionState.CONNECTED) stringResource(R.string.we_are_back) else stringResource(R.string.could_not_connect_internet), backgroundColor, if (connected == ConnectionState.CONNECTED) ApeTheme.colors.textPositive else ApeTheme.colors.textNegative, if (connected == ConnectionState.CONNECTED) ApeTheme.colors.textPositive else ApeTheme.colors.borderNegative)

    // Show the message while offline; once connected again keep it for two seconds, then hide it.
    LaunchedEffect(connected) {
        if (connected != ConnectionState.CONNECTED) {
            visible = true
        } else {
            // If connected changes during this wait, the effect is cancelled and relaunched, so a
            // brief reconnection does not hide an offline banner.
            delay(2_000L)
            visible = false
        }
    }
}
@Composable
private fun ColumnScope.DrawNoInternetMessage(
    visible: Boolean,
    message: String,
    backgroundColor: Color,
    textColor: Color,
    pointColor: Color,
) {
    AnimatedVisibility(
        visible = visible,
    ) {
        val spaceBetweenPincersAndText = ApeTheme.spacing.indicatorWidth

        // Background and stripe come before padding, so they cover the whole padded area while the
        // padding only insets the text.
        ApeText(message, modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .drawBehind {
                // The stroke is centred on x = 0, so half of its width lies left of the banner's
                // bounds.
                drawLine(
                    color = pointColor,
                    start = Offset(0f, 0f),
                    end = Offset(0f, size.height),
                    strokeWidth = spaceBetweenPincersAndText.toPx(),
                )
            }
            .padding(horizontal = ApeTheme.spacing.horizontalPadding, vertical = ApeTheme.spacing.verticalPadding), style = ApeTheme.typography.body.copy(color = textColor))
    }
}
