/*
 * Builds an order preview screen: a title bar, a line of text, an image sized to the screen width
 * and a row with a toggle switch. OrderPreviewScreen collects four view-model flows and hands
 * their values to a stateless content composable. The content composable only lays out its
 * arguments and passes the toggle callback down unchanged. The image's size is worked out from the
 * screen width, and that size is also used to build the URL it loads.
 */
package app.preview

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import coil.compose.AsyncImage
import com.valdano.veldevia.accounts.preferences.viewmodel.OrderPreviewViewModel
import imageurl.ImageUrlBuilder
import snackbar.SnackBarMessage
import scaffold.ApeScaffold
import app.killswitch.ui.SnackBarHost
import ape.text.ApeText
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2
import ape.switches.ApeSwitch

private val toggleWidgetShape: RoundedCornerShape
    @Composable get() = RoundedCornerShape(ApeTheme.spacing.small)

@Composable
fun OrderPreviewScreen(
    model: OrderPreviewViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {
    // The flows read with collectAsState() and no initial value must be StateFlows, since Compose
    // has that overload only for StateFlow.
    val summary by model.summaryFlow.collectAsState()
    val showReview by model.showReviewFlow.collectAsState()
    val previewPath by model.previewFlow.collectAsState()
    // Only the error flow is collected with lifecycle awareness and a null start, so no snackbar
    // message is passed until it emits.
    val error by model.errorFlow.collectAsStateWithLifecycle(initialValue = null)

    // Arguments are passed by position, so each value lands in the parameter at the same index of
    // OrderPreviewScreenContent, whatever the parameter is named.
    OrderPreviewScreenContent(
        previewPath,
        summary,
        showReview,
        model::submitReviewAsync,
        onBackPressed,
        error
    )
}

@Composable
private fun OrderPreviewScreenContent(
    description: String,
    imagePath: String,
    isPreviewEnabled: Boolean,
    onTogglePreview: (Boolean) -> Unit,
    onBackPressed: () -> Unit,
    snackBarMessage: SnackBarMessage?
) {
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(R.string.order_preview_title),
                onBackClick = onBackPressed
            )
        },
        snackbarHost = {
            SnackBarHost(snackbarHostState = it, messages = snackBarMessage)
        }
    ) { _ ->
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ApeText(
                text = description,
                modifier = Modifier.padding(
                    horizontal = ApeTheme.spacing.medium,
                    vertical = ApeTheme.spacing.small
                ),
                style = ApeTheme.typography.bodyMedium.copy(
                    color = ApeTheme.colors.textPrimary
                )
            )
            PreviewImage(imagePath)
            OrderPreviewToggleWidget(
                modifier = Modifier.padding(horizontal = ApeTheme.spacing.screenHorizontal),
                isChecked = isPreviewEnabled,
                onCheckedChange = onTogglePreview
            )
        }
    }
}

@Composable
private fun OrderPreviewToggleWidget(modifier: Modifier, isChecked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Modifier order matters: clip comes before clickable so the click ripple follows the rounded
    // shape, and padding comes after clickable so the padded area is also clickable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(toggleWidgetShape)
            .border(ApeTheme.spacing.hairline, ApeTheme.colors.border, toggleWidgetShape)
            .clickable { onCheckedChange(!isChecked) }
            .padding(horizontal = ApeTheme.spacing.large, vertical = ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1f lets the label take all the width the switch leaves, which pushes the
        // switch to the end of the row.
        ApeText(
            text = stringResource(R.string.order_preview_toggle_label),
            modifier = Modifier.weight(1f),
            style = ApeTheme.typography.bodySmall.copy(
                color = ApeTheme.colors.textSecondary
            )
        )
        // Tapping the switch calls the callback with the switch's new value, and tapping the row
        // passes the inverse of isChecked, so both routes report the same new state.
        ApeSwitch(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.scale(2f)
        )
    }
}

@Composable
private fun PreviewImage(imagePath: String) {
    val windowWidthDp = LocalConfiguration.current.screenWidthDp
    val horizontalPadding = ApeTheme.spacing.screenHorizontal.value
    // screenWidthDp is an Int and the padding value is a Float, so the width is a Float in dp, for
    // example 360 − 2×16 = 328 when the padding is 16.
    val boxWidth = windowWidthDp - 2 * horizontalPadding
    // Width-to-height ratio of the preview image
    val imageRatio = 0.74641f
    // Height is width divided by the ratio, so a width of 328 gives about 439.4.
    val boxHeight = boxWidth.div(imageRatio)
    val context = LocalContext.current
    // The URL is built for the same dp box the image is drawn in. Crop then fills that box and
    // trims any overflow.
    val imageUrl = ImageUrlBuilder.build(context, imagePath, boxWidth.dp, boxHeight.dp)
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .padding(
                horizontal = horizontalPadding.dp,
                vertical = ApeTheme.spacing.medium
            )
            .width(boxWidth.dp)
            .height(boxHeight.dp),
        contentScale = ContentScale.Crop
    )
}
