/*
 * Renders the tail of a watchlist: an add action (one public variant also adds an edit action),
 * and below it a label once the item count reaches the limit. Both public composables pick the
 * label text the same way, taking the error VM's title when present and otherwise a caller title
 * that defaults to a formatted resource string. Each one routes through NewWatchListLimitError,
 * which alone decides whether the limit label and its trailing spacer appear. The only state held
 * here is a remembered draw lambda.
 */
package app.watchlist.addnewtail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.TextButton
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.ApeTheme
import app.ui.buttons.fullWidthSecondarySmall as AldaNorFWSecondarySmall
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.image.ApeImage
import ape.text.ApeText
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.util.getColorFilter
import infodetails.InfoDetailsResources

@Composable
fun AddEditWatchlistTailButton(
    modifier: Modifier = Modifier,
    itemNum: Int,
    maxItem: Int,
    watchListBannerErrorVM: ChimeraErrorCodeVM?,
    titleString: String = getDefaultTitle(maxItem),
    onAddClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = ApeTheme.spacing.md),
            horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.lg)
        ) {
            // Both buttons take weight 1f, so they split the row evenly after the lg gap; the md
            // padding sits on the start of the first button and the end of the second.
            AldaNorFWSecondarySmall(
                modifier = Modifier
                    .padding(start = ApeTheme.spacing.md)
                    .weight(1f),
                text = stringResource(InfoDetailsResources.addLabel),
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                state = ButtonStateHolder(
                    isPrimary = itemNum < maxItem
                ),
                onClick = onAddClick
            )
            AldaNorFWSecondarySmall(
                modifier = Modifier
                    .padding(end = ApeTheme.spacing.md)
                    .weight(1f),
                text = stringResource(InfoDetailsResources.editLabel),
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = onEditClick
            )
        }
        // Placed after the row, so the label appears below both buttons; the elvis falls back to
        // titleString when there is no VM or it yields no title.
        NewWatchListLimitError(itemNum, maxItem, watchListBannerErrorVM?.title ?: titleString)
    }
}

@Composable
private fun AddNewButton(
    modifier: Modifier = Modifier,
    itemNum: Int,
    maxItem: Int,
    type: Int,
    onAddClick: () -> Unit
) {

    // type is a string resource id used as the label, so each caller chooses the wording.
    ApeTextButton(
        modifier = modifier.semantics {
            // The fixed test tag lets UI tests find the add action whatever its resource text is.
            testTag = "manage_watchlist_add_new"
        },
        text = stringResource(type),
        enabled = itemNum < maxItem,
        onClick = onAddClick
    )
}

@Composable
fun AddNewTailButton(
    modifier: Modifier = Modifier,
    itemNum: Int,
    maxItem: Int,
    type: Int,
    watchListBannerErrorVM: ChimeraErrorCodeVM?,
    titleString: String = getDefaultTitle(maxItem),
    onAddClick: () -> Unit,
) {
    // Resolves the label text once and delegates to the private overload, which takes the final
    // string instead of the VM and the default title.
    AddNewTailButton(
        modifier = modifier,
        itemNum = itemNum,
        maxItem = maxItem,
        type = type,
        stringText = watchListBannerErrorVM?.title ?: titleString,
        onAddClick = onAddClick
    )
}

@Composable
private fun AddNewTailButton(
    modifier: Modifier = Modifier,
    itemNum: Int,
    maxItem: Int,
    type: Int,
    stringText: String,
    onAddClick: () -> Unit
) {
    // The caller's modifier goes to the add button, not to this Column, so sizing or padding from
    // the caller applies to the button alone.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        AddNewButton(
            modifier = modifier,
            itemNum = itemNum,
            maxItem = maxItem,
            type = type,
            onAddClick = onAddClick
        )
       NewWatchListLimitError(itemNum, maxItem, stringText)

    }
}

@Composable
private fun ApeTextButton(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        colors = ButtonDefaults.textButtonColors(disabledContentColor = ApeTheme.colors.textDisabled)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ApeTheme.spacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon and text colors follow enabled, so at the limit both switch to their disabled
            // colors.
            ApeImage(
                painter = painterResource(InfoDetailsResources.addIcon),
                contentDescription = "Add",
                colorFilter = getColorFilter(if (enabled) ApeTheme.colors.iconEnabled else ApeTheme.colors.iconDisabled)
            )
            Spacer(modifier = Modifier.width(ApeTheme.spacing.sm))
            ApeText(
                text = text, style = ApeTheme.typography.body
                    .copy(
                        color = if (enabled) ApeTheme.colors.textPrimary else ApeTheme.colors.textDisabled
                    )
            )
        }
    }
}

@Composable
private fun MaxItemReachedLabel(
    maxItem: Int,
    titleString: String
) {
    val lineWidth = ApeTheme.spacing.xxs
    val lineColor = ApeTheme.colors.textSecondary
    val labelModifier = Modifier
        .fillMaxWidth()
        .background(ApeTheme.colors.backgroundSecondary)
    // Vertical line along the start edge of the label
    val drawStartLine = remember<DrawScope.() -> Unit>(lineColor, lineWidth) {
        {
            // Drawn at x = 0 from the top to the bottom of the label's measured size, with the dp
            // width converted to pixels at draw time. Keying remember on color and width keeps the
            // same lambda across recompositions until one of them changes.
            drawLine(
                color = lineColor,
                start = Offset(0f, 0f),
                end = Offset(0f, size.height),
                strokeWidth = lineWidth.toPx()
            )
        }
    }
    ApeText(
        text = titleString,
        modifier = labelModifier
            .drawBehind(drawStartLine)
            .padding(horizontal = ApeTheme.spacing.md, vertical = ApeTheme.spacing.sm),
        style = ApeTheme.typography.caption.copy(
            color = ApeTheme.colors.textSecondary
        )
    )
}

@Composable
private fun NewWatchListLimitError(
    itemNum: Int,
    maxItem: Int,
    titleString : String
) {
        // Shown once the count reaches the limit, not only beyond it: with maxItem 10, itemNum 10
        // shows the label and 9 does not; with maxItem 0 it is always shown.
        if (itemNum >= maxItem) {
            MaxItemReachedLabel(maxItem, titleString)
            // The lg spacer is omitted together with the label, so no space is reserved below the
            // buttons while under the limit.
            Spacer(modifier = Modifier.height(ApeTheme.spacing.lg))
        }
}

/**
 * Passes maxItem twice as the format argument, e.g. maxItem 20 gives "20/20". Being composable, it
 * can serve as a default parameter value of the composables above.
 */
@Composable
private fun getDefaultTitle(maxItem: Int) =
    stringResource(InfoDetailsResources.defaultTitle, "$maxItem/$maxItem")
