/*
 * Draws a card whose body the user can show or hide by tapping its header. One saved boolean
 * drives three things: the click handler flips it, the header picks its icon from it, and
 * AnimatedVisibility uses it to show or remove the caller's content. The flag starts true, so the
 * card opens expanded. rememberSaveable keeps the flag through recomposition and activity
 * recreation.
 */
package app.ipo.details3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.valdano.veldevia.common.util.getColorFilter as iconTintFilter
import ape.image.ApeImage
import uikit.R
import ui.surface.Surface as ApeSurface
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun ExpandableCard(
    expandableTitle: String,
    modifier: Modifier = Modifier,
    expandableContent: @Composable () -> Unit
) {
    // Starts as true, so the content is visible on first display. If the screen is recreated, the
    // user's last choice is restored.
    val expandedState = rememberSaveable {
        mutableStateOf(true)
    }
    val expandedDrawable = R.drawable.ic_expanded
    val collapsedDrawable = R.drawable.ic_collapsed

    ApeSurface {
        Column(
            modifier = modifier
        ) {
            // Expanded Info Header View
            Column(
                modifier = Modifier
                    .clickable {
                        // The header's only action. Going from true to false hides the body and
                        // switches the icon to the collapsed drawable in the same recomposition.
                        expandedState.value = !expandedState.value
                    }
            ) {
                // The top and bottom Spacers sit inside the clickable Column, so the tap target
                // includes the padding around the title row.
                Spacer(Modifier.height(ApeTheme.spacing.cardPadding))
                Row(
                    modifier = Modifier
                        .padding(horizontal = ApeTheme.spacing.cardPadding),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // title
                    ApeText(
                        text = expandableTitle,
                        style = ApeTheme.typography.title
                            .copy(color = ApeTheme.colors.titleText)
                    )
                    // expandableIcon
                    Spacer(Modifier.weight(1f))
                    // Reads the same flag as AnimatedVisibility, so the icon always matches
                    // whether the body is shown.
                    ApeImage(
                        painter = painterResource(
                            if (expandedState.value) expandedDrawable else collapsedDrawable
                        ),
                        contentDescription = "",
                        colorFilter = iconTintFilter()
                    )
                }
                Spacer(Modifier.height(ApeTheme.spacing.cardPadding))
            }
            // Expanded Info
            AnimatedVisibility(
                visible = expandedState.value,
            ) {
                // animateContentSize smooths size changes of the content while it stays visible.
                // AnimatedVisibility's own enter and exit animation covers showing and hiding.
                Column(
                    modifier = Modifier
                        .animateContentSize()
                ) {
                    // Called only while the body is visible or finishing its exit animation. After
                    // that it leaves the composition, along with any remembered state inside it.
                    expandableContent()
                }
            }
        }
    }
}
