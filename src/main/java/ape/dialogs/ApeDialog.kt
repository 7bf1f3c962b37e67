package ape.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ape.R
import app.ape.divider.ApeDivider
import app.ape.divider.DividerOrientation
import ape.image.ApeImage as AppPainter
import app.theme.ApeTheme
import ape.text.ApeText
import ui.surface.Surface
import ape.dialogs.DialogOrientation

/**
 * The height of a dialog button
 */
private val buttonHeight: Dp = 56.dp

/**
 * Displays three dialog buttons in a column, separated by dividers.
 *
 * @param text1 The text for the first action button.
 * @param text2 The text for the second action button.
 * @param text3 The text for the third action button.
 * @param onClick1 The action to be performed when the first button is clicked.
 * @param onClick2 The action to be performed when the second button is clicked.
 * @param onClick3 The action to be performed when the third button is clicked.
 */
@Composable
private fun actionTypeButtons(
    text1: String,
    text2: String,
    text3: String,
    onClick1: () -> Unit,
    onClick2: () -> Unit,
    onClick3: () -> Unit,
) {
    // Start alignment has no visible effect here because every dialogButton fills the width.
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // Top to bottom the order is primary, secondary, action, matching onClick1 through
        // onClick3. These buttons get no semantics description.
        dialogButton(text = text1, onClick = { onClick1() })
        ApeDivider()
        dialogButton(text = text2, onClick = { onClick2() })
        ApeDivider()
        dialogButton(text = text3, onClick = { onClick3() })
    }
}

/**
 * Displays the action type buttons only when all optional texts and callbacks are non-null.
 *
 * @param text2 The text for the second button.
 * @param text3 The text for the third button.
 * @param onClick2 The action to be executed when the second button is clicked.
 * @param onClick3 The action to be executed when the third button is clicked.
 * @param text1 The text for the first button.
 * @param onClick1 The action to be executed if the first button is clicked.
 */
@Composable
private fun actionTypeButtonsIfNonNull(
    text2: String?,
    text3: String?,
    onClick2: (() -> Unit)?,
    onClick3: (() -> Unit)?,
    text1: String,
    onClick1: () -> Unit,
) {
    // If any of the three optional values is null, nothing is drawn here and the dialog shows no
    // buttons below its divider.
    if (text2 != null && text3 != null && onClick2 != null && onClick3 != null) {
        actionTypeButtons(
            text1,
            text2,
            text3,
            onClick1,
            onClick2,
            onClick3,
        )
    }
}

/**
 * A single action dialog with a primary action.
 *
 * @param onDismissRequest The callback to be invoked when the dialog is dismissed.
 * @param modifier The modifier to be applied to the dialog.
 * @param title The title of the dialog.
 * @param body The body text of the dialog.
 * @param primaryText The text for the primary action button.
 * @param primaryActionClick The callback to be invoked when the primary action button is clicked.
 * @param painter The optional painter for the dialog.
 * @param properties The properties for the dialog.
 */
@Composable
fun singleActionDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    primaryText: String,
    primaryActionClick: () -> Unit,
    painter: Painter? = null,
    properties: DialogProperties = DialogProperties()
) {
    // Dismissal goes only through onDismissRequest. The primary callback does not close the dialog
    // unless the caller does so.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // The VERTICAL arrangement has no effect here because the PRIMARY type never reads it. The
        // null secondary and action values are likewise unused.
        dialogContent(
            modifier = modifier,
            title = title,
            body = body,
            painter = painter,
            primaryText = primaryText,
            secondaryText = null,
            primaryActionClick = primaryActionClick,
            actionArrangement = DialogOrientation.VERTICAL,
            dialogType = DialogType.PRIMARY,
            actionClick = null,
            actionText = null,
            secondaryActionClick = null
        )
    }
}

/**
 * Creates a dialog with two action buttons.
 *
 * @param onDismissRequest The action to be taken when the dialog is dismissed.
 * @param modifier The modifier to apply to the dialog.
 * @param title The title of the dialog.
 * @param body The body text of the dialog.
 * @param primaryText The text for the primary action button.
 * @param primaryActionClick The action to be performed when the primary action button is clicked.
 * @param secondaryText The text for the secondary action button.
 * @param secondaryActionClick The action to be performed when the secondary action button is clicked.
 * @param painter The optional image shown at the top of the dialog.
 * @param arrangement The arrangement of the action buttons (horizontal or vertical).
 * @param properties The properties of the dialog.
 */
@Composable
fun twoActionDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    primaryText: String,
    primaryActionClick: () -> Unit,
    secondaryText: String,
    secondaryActionClick: () -> Unit,
    painter: Painter? = null,
    arrangement: DialogOrientation = DialogOrientation.HORIZONTAL,
    properties: DialogProperties = DialogProperties()
) {
    // Dismissal goes only through onDismissRequest. The button callbacks do not close the dialog
    // unless the caller does so.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // The secondary text and callback are non-null parameters, so the SECONDARY branch always
        // draws both buttons.
        dialogContent(
            modifier = modifier,
            title = title,
            body = body,
            painter = painter,
            primaryText = primaryText,
            secondaryText = secondaryText,
            primaryActionClick = primaryActionClick,
            secondaryActionClick = secondaryActionClick,
            actionArrangement = arrangement,
            dialogType = DialogType.SECONDARY,
            actionClick = null,
            actionText = null,
        )
    }
}

/**
 * A dialog with two action buttons whose annotated body can react to taps on tagged spans
 *
 * @param onDismissRequest The callback fired when user taps away from the dialog box
 * @param modifier The [Modifier] for the Dialog.
 * @param title The title of the Dialog.
 * @param body The body of the Dialog.
 * @param primaryText The text for the primary button.
 * @param primaryActionClick The callback fired when the user clicks the primary button.
 * @param secondaryText The text for the secondary button.
 * @param secondaryActionClick The callback fired when the user clicks the secondary button.
 * @param painter The painter for the Dialog, null by default.
 * @param arrangement The arrangement of the buttons, HORIZONTAL by default.
 * @param properties The [DialogProperties] for the Dialog, default by default.
 * @param annotationTag The tag used for the [ClickableText] annotation for clickable spans, null by default.
 * @param onAnnotationClick The callback fired when the user clicks specific spans in the Dialog, null by default.
 */
@Composable
fun annotatedTwoActionDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    body: AnnotatedString,
    primaryText: String,
    primaryActionClick: () -> Unit,
    secondaryText: String,
    secondaryActionClick: () -> Unit,
    painter: Painter? = null,
    arrangement: DialogOrientation = DialogOrientation.HORIZONTAL,
    properties: DialogProperties = DialogProperties(),
    annotationTag: String? = null,
    onAnnotationClick: (() -> Unit)? = null
) {
    // Dismissal goes only through onDismissRequest. The button and span callbacks do not close the
    // dialog unless the caller does so.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // actionText and actionClick are null, but SECONDARY never reads them.
        annotatedDialogContent(
            modifier = modifier,
            title = title,
            body = body,
            painter = painter,
            primaryText = primaryText,
            secondaryText = secondaryText,
            primaryActionClick = primaryActionClick,
            secondaryActionClick = secondaryActionClick,
            actionArrangement = arrangement,
            dialogType = DialogType.SECONDARY,
            actionClick = null,
            actionText = null,
            annotationTag = annotationTag,
            onAnnotationClick = onAnnotationClick,
        )
    }
}


/**
 * Renders the dialog content
 *
 * @param modifier The modifier to apply to the container.
 * @param title The title of the content.
 * @param body The body text of the content.
 * @param painter The painter to load the image for the content, or null if no image is needed.
 * @param primaryText The text for the primary button.
 * @param secondaryText The text for the secondary button.
 * @param actionText The text for the action button.
 * @param dialogType The type of the dialog.
 * @param actionArrangement The arrangement of the action buttons.
 * @param primaryActionClick The callback to handle the click event of the primary button.
 * @param secondaryActionClick The callback to handle the click event of the secondary button.
 * @param actionClick The callback to handle the click event of the action button.
 */
@Composable
fun dialogContent(
    modifier: Modifier,
    title: String,
    body: String,
    painter: Painter?,
    primaryText: String,
    secondaryText: String?,
    actionText: String?,
    dialogType: DialogType,
    actionArrangement: DialogOrientation,
    primaryActionClick: () -> Unit,
    secondaryActionClick: (() -> Unit)?,
    actionClick: (() -> Unit)?,
) {
    // Both dialog contents use the same 8dp corner shape, so the plain and annotated dialogs look
    // alike.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = ApeTheme.colors.surface,
        contentColor = ApeTheme.colors.surface,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The image gets a fixed content description from resources, the same for every
            // dialog.
            if (painter != null) {
                AppPainter(painter, stringResource(R.string.dialog_image_description))
            }

            // The top gap stays even without an image, so the title never touches the surface
            // edge.
            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))

            // Title and body set their text colors in the style itself, separately from the
            // surface colors.
            ApeText(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.medium),
                style = ApeTheme.typography.title.copy(color = ApeTheme.colors.primary)
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))

            ApeText(
                text = body,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.medium),
                style = ApeTheme.typography.body.copy(color = ApeTheme.colors.secondary),
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
            // This divider is drawn even when the button helpers below render nothing because of
            // null values.
            ApeDivider()

            handleDialogType(
                primaryText = primaryText,
                primaryActionClick = primaryActionClick,
                secondaryText = secondaryText,
                secondaryActionClick = secondaryActionClick,
                arrangement = actionArrangement,
                type = dialogType,
                actionText = actionText,
                actionClick = actionClick
            )

        }
    }
}

/**
 * Composable function for the content of the dialog
 *
 * @param modifier The modifier for the content.
 * @param title The title of the dialog.
 * @param body The body text of the dialog.
 * @param painter The painter to be used for rendering the image.
 * @param primaryText The text for the primary button.
 * @param secondaryText The text for the secondary button.
 * @param actionText The text for the action button.
 * @param dialogType The type of the dialog.
 * @param actionArrangement The arrangement of the action buttons.
 * @param primaryActionClick The callback function for the primary button click.
 * @param secondaryActionClick The optional callback function for the secondary button click.
 * @param actionClick The optional callback function for the action button click.
 * @param annotationTag The tag for the annotations of our annotated string
 * @param onAnnotationClick Invoked when a span tagged with [annotationTag] is tapped
 */
@Composable
fun annotatedDialogContent(
    modifier: Modifier,
    title: String,
    body: AnnotatedString,
    painter: Painter?,
    primaryText: String,
    secondaryText: String?,
    actionText: String?,
    dialogType: DialogType,
    actionArrangement: DialogOrientation,
    primaryActionClick: () -> Unit,
    secondaryActionClick: (() -> Unit)?,
    actionClick: (() -> Unit)?,
    annotationTag: String?,
    onAnnotationClick: (() -> Unit)?
) {
    // Mirrors dialogContent except that the body is tappable. Layout changes must be made in both
    // places.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = ApeTheme.colors.surface,
        contentColor = ApeTheme.colors.surface,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The image gets a fixed content description from resources, the same for every
            // dialog.
            if (painter != null) {
                AppPainter(painter, stringResource(R.string.dialog_image_description))
            }

            // The top gap stays even without an image, so the title never touches the surface
            // edge.
            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))

            // Title and body set their text colors in the style itself, separately from the
            // surface colors.
            ApeText(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.medium),
                style = ApeTheme.typography.title.copy(color = ApeTheme.colors.primary)
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))

            // The body is drawn with ClickableText instead of ApeText, so taps report a character
            // offset into the AnnotatedString.
            ClickableText(
                text = body,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.medium),
                style = ApeTheme.typography.body.copy(color = ApeTheme.colors.secondary),
                onClick = {offset ->
                    if (!annotationTag.isNullOrBlank()) {
                        // Start and end are both the tapped offset, so only annotations whose
                        // range covers that character match. A tap outside any span carrying
                        // annotationTag does nothing, and a null or blank tag disables span taps
                        // entirely.
                        body.getStringAnnotations(annotationTag, start = offset, end = offset).firstOrNull()
                            ?.let {
                                // The callback gets no argument, so every span carrying
                                // annotationTag triggers the same action. Which span was hit is
                                // not passed on.
                                onAnnotationClick?.invoke()
                            }
                    }
                }
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
            // This divider is drawn even when the button helpers below render nothing because of
            // null values.
            ApeDivider()

            handleDialogType(
                primaryText = primaryText,
                primaryActionClick = primaryActionClick,
                secondaryText = secondaryText,
                secondaryActionClick = secondaryActionClick,
                arrangement = actionArrangement,
                type = dialogType,
                actionText = actionText,
                actionClick = actionClick
            )

        }
    }
}

/**
 * The clickable button for dialogs
 *
 * @param modifier The modifier to be applied to the button.
 * @param text The text to be displayed on the button.
 * @param onClick The callback triggered when the button is clicked.
 */
@Composable
fun dialogButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so a Row weight set by the caller decides the width that
    // fillMaxWidth then fills. Height is always buttonHeight.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(buttonHeight)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        ApeText(
            text = text,
            style = ApeTheme.typography.button.copy(color = ApeTheme.colors.action)
        )
    }
}

/**
 * Handles different types of dialog buttons based on the provided parameters.
 *
 * @param type The type of the dialog button.
 * @param primaryText The text for the primary button.
 * @param primaryActionClick The action to be performed when the primary button is clicked.
 * @param secondaryText The text for the secondary button.
 * @param secondaryActionClick The action to be performed when the secondary button is clicked (optional).
 * @param arrangement The arrangement of the dialog buttons.
 * @param actionText The text for the action button (optional).
 * @param actionClick The action to be performed when the action button is clicked (optional).
 */
@Composable
private fun handleDialogType(
    type: DialogType,
    primaryText: String,
    primaryActionClick: () -> Unit,
    secondaryText: String?,
    secondaryActionClick: (() -> Unit)?,
    arrangement: DialogOrientation,
    actionText: String?,
    actionClick: (() -> Unit)?,
) {
    // The type alone picks which helper draws the buttons. Values the chosen branch does not read
    // are ignored.
    when(type) {
        // PRIMARY ignores the secondary and action values and the arrangement, and draws one
        // full-width button.
        DialogType.PRIMARY -> dialogButton(text = primaryText, onClick = { primaryActionClick() })
        DialogType.SECONDARY -> secondaryButtonsIfNonNull(
            text = secondaryText,
            onClick = secondaryActionClick,
            primaryText = primaryText,
            arrangement = arrangement,
            primaryClick = primaryActionClick
        )
        DialogType.ACTION -> actionTypeButtonsIfNonNull(
            text1 = primaryText,
            text2 = secondaryText,
            text3 = actionText,
            onClick1 = primaryActionClick,
            onClick2 = secondaryActionClick,
            onClick3 = actionClick
        )
    }
}

/**
 * Composable function that displays the primary and secondary buttons.
 *
 * @param primaryText The text for the primary button.
 * @param secondaryText The text for the secondary button.
 * @param arrangement The arrangement of the buttons.
 * @param primaryClick The action to be performed when the primary button is clicked.
 * @param secondaryClick The action to be performed when the secondary button is clicked.
 */
@Composable
private fun secondaryButtons(
    primaryText: String,
    secondaryText: String,
    arrangement: DialogOrientation,
    primaryClick: () -> Unit,
    secondaryClick: () -> Unit,
) {
    // Only this helper reads the arrangement. PRIMARY and ACTION dialogs always stack their
    // buttons in a column.
    when(arrangement) {
        DialogOrientation.HORIZONTAL -> {
            // The secondary button is placed first in a horizontal layout
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonHeight),
            ) {
                // The accessibility description repeats the visible button text.
                dialogButton(
                    modifier = Modifier
                        .weight(1f)
                        .semantics { contentDescription = secondaryText },
                    text = secondaryText,
                    onClick = { secondaryClick() }
                )

                // Weights are shared out by their total of 2.01, so the divider gets about half a
                // percent of the row. In a 300dp row it is about 1.5dp wide and each button about
                // 149dp.
                ApeDivider(
                    modifier = Modifier.weight(0.01f),
                    orientation = DividerOrientation.VERTICAL
                )

                // The primary button sits on the trailing side of the row.
                dialogButton(
                    modifier = Modifier
                        .weight(1f)
                        .semantics { contentDescription = primaryText },
                    text = primaryText,
                    onClick = { primaryClick() }
                )
            }
        }
        // Vertical order is the reverse of horizontal: primary on top, secondary below.
        DialogOrientation.VERTICAL -> {
            // Start alignment has no visible effect here because every dialogButton fills the
            // width.
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // The accessibility description repeats the visible button text.
                dialogButton(
                    modifier = Modifier.semantics { contentDescription = primaryText },
                    text = primaryText,
                    onClick = { primaryClick() }
                )
                ApeDivider()
                // The accessibility description repeats the visible button text.
                dialogButton(
                    modifier = Modifier.semantics { contentDescription = secondaryText },
                    text = secondaryText,
                    onClick = { secondaryClick() }
                )
            }
        }
    }
}

/**
 * Composable function that displays secondary buttons if the provided text and click callback are not null.
 *
 * @param text The text for the secondary button.
 * @param onClick The callback to invoke when the secondary button is clicked.
 * @param primaryText The text for the primary button.
 * @param arrangement The arrangement of the secondary buttons.
 * @param primaryClick The callback to invoke when the primary button is clicked.
 */
@Composable
private fun secondaryButtonsIfNonNull(
    text: String?,
    onClick: (() -> Unit)?,
    primaryText: String,
    arrangement: DialogOrientation,
    primaryClick: () -> Unit
) {
    // With a null text or callback, neither button is drawn, not even the primary one. SECONDARY
    // dialogs therefore need both values.
    if (text != null && onClick != null) {
        secondaryButtons(
            primaryText = primaryText,
            secondaryText = text,
            arrangement = arrangement,
            primaryClick = primaryClick,
            secondaryClick = onClick
        )
    }
}
