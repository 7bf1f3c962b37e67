/*
 * Renders a full-width prompt row made of a message, an optional action button and an optional
 * close icon, all styled from ApeTheme. updatePromptTemplate is the only public entry point, and
 * the three private composables each draw one piece of the row. The row sits inside
 * AnimatedVisibility, with a fade-and-expand enter and a matching fade-and-shrink exit. The button
 * and close icon appear only when actionText and onClose are non-null, so a caller that passes
 * only message gets a text-only prompt.
 */
package app.update.prompt

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import ape.atoms.buttons.ApeFullButtonSecondary
import ape.text.ApeText
import app.theme.ApeTheme
import com.valdano.veldevia.R
import ape.image.ApeImage
import ui.surface.Surface as ApeSurface

/**
 * The button is always enabled and has the extraLarge spacing token as its fixed height, with
 * medium horizontal and small vertical inner padding.
 */
@Composable
private fun updatePromptButton(
    text: String,
    onClick: () -> Unit = {}
) {
    ApeFullButtonSecondary(
        text = text,
        textStyle = ApeTheme.typography.button,
        enabled = true,
        height = ApeTheme.spacing.extraLarge,
        innerPadding = PaddingValues(
            horizontal = ApeTheme.spacing.medium,
            vertical = ApeTheme.spacing.small
        ),
        onClick = onClick,
        modifier = Modifier
    )
}
@Composable
private fun updatePromptCloseButton(onClose: () -> Unit) {
    // The icon is tinted with iconDefault and sized by the large spacing token, and its whole area
    // is the click target for onClose.
    ApeImage(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "close",
        colorFilter = ColorFilter.tint(ApeTheme.colors.iconDefault),
        modifier = Modifier
            .size(ApeTheme.spacing.large)
            .clickable(onClick = onClose)
    )
}
@Composable
private fun updatePromptMessage(
    modifier: Modifier,
    message: String
) {
    ApeText(
        text = message,
        style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary),
        modifier = modifier
    )
}
@Composable
fun updatePromptTemplate(
    message: String,
    actionText: String? = null,
    onAction: () -> Unit = {},
    onClose: (() -> Unit)? = null,
) {
    // visible is passed as the constant true here. The enter spec pairs a 1000 ms fade with a 1500
    // ms vertical expand, and the exit mirrors it with a fade and a shrink.
    AnimatedVisibility(
        visible = true,
        enter = fadeIn(animationSpec = tween(durationMillis = 1000)) + expandVertically(animationSpec = tween(durationMillis = 1500)),
        exit = fadeOut(animationSpec = tween(durationMillis = 1000)) + shrinkVertically(animationSpec = tween(durationMillis = 1500))
    ) {
        ApeSurface(
            color = ApeTheme.colors.surface,
            modifier = Modifier.fillMaxWidth()
        ){
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = ApeTheme.spacing.large,
                        top = ApeTheme.spacing.medium,
                        end = ApeTheme.spacing.medium,
                        bottom = ApeTheme.spacing.medium
                    )
            ) {
                // weight(1f) gives the message all the width left after the button and icon, so
                // long text wraps instead of pushing them out of the row.
                updatePromptMessage(
                    Modifier.weight(1f),
                    message
                )
                actionText?.let {
                    updatePromptButton(
                        it,
                        onAction
                    )
                    // The spacer sits inside the let, so the gap before the close icon exists only
                    // when a button is shown.
                    Spacer(Modifier.width(ApeTheme.spacing.medium))
                }
                onClose?.let {
                    updatePromptCloseButton(it)
                }
            }
        }
    }
}
