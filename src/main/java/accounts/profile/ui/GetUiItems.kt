/*
 * Renders the rows of a profile screen with Compose, mapping each ProfileItem variant to a row
 * builder: title text, bank account row, navigation row, detail row, or a bare divider. Callbacks
 * flow outward: navigation rows report their item's navigationType through onItemSelected, and
 * copyable detail rows hand their details text and actionName to onActionClicked.
 * navigationItemWithSwitch is a public row that uiItems never builds. Every spacing, color and
 * text style is read from ApeTheme.
 */
package accounts.profile.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.valdano.veldevia.common.util.getColorFilter as iconColorFilter
import app.ape.divider.ApeDivider
import ape.image.ApeImage
import ape.image.RemoteImage as ApeUrlImage
import resources.R
import ape.switches.ApeSwitch
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * When onItemSelected is null, navigation rows stay clickable but a tap does nothing, because the
 * lambda only forwards through a safe call.
 */
@Composable
fun uiItems(profileCells: ProfileItem,
            onItemSelected: ((ProfileNavigationType) -> Unit)? = null,
            onActionClicked: (value: String, actionName: String) -> Unit,
            ) {
    // A PersonalDetailsItem gets onActionClicked only when isCopy is true. Otherwise detailsItem
    // receives null and draws no copy icon.
    when (profileCells) {
        is ProfileItem.TitleItem -> titleText(profileCells.title)
        is ProfileItem.BankAccountItem -> bankAccountItem(
            profileCells.bankName,
            profileCells.accountNumber,
            profileCells.bankLogo,
            profileCells.isPrimary)

        is ProfileItem.NavigationItem -> navigationItem(
            title = profileCells.title,
            onClick = {
                onItemSelected?.let {
                    // This runs only on a tap, and sends the navigationType of the item that built
                    // this row.
                    it(profileCells.navigationType)
                }
            })

        is ProfileItem.PersonalDetailsItem -> detailsItem(
            title = profileCells.title,
            details = profileCells.details,
            actionName = profileCells.actionName,
            onCopy = if (profileCells.isCopy) onActionClicked else null)

        is ProfileItem.EmptyItem -> ApeDivider()
    }
}

@Composable
private fun titleText(text: String) {
    // Start, top and end padding use the regular spacing, while the bottom uses titleBottom to set
    // the gap before the next row.
    ApeText(
        text = text,
        modifier = Modifier.padding(
            start = ApeTheme.spacing.regular,
            top = ApeTheme.spacing.regular,
            end = ApeTheme.spacing.regular,
            bottom = ApeTheme.spacing.titleBottom
        ),
        style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
    )
}

/**
 * The clickable sits on the outer Column, so the row and its optional divider are all one tap
 * target. The caller's modifier is applied to the Column, the Row and the divider.
 */
@Composable
fun navigationItem(title: String,
                   modifier: Modifier = Modifier,
                   onClick: () -> Unit,
                   showDivider: Boolean = true,
) {
    Column(
        modifier = modifier.fillMaxWidth().clickable { onClick?.invoke() }
    ) {
        Row(modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.regular, vertical = ApeTheme.spacing.regular),
            horizontalArrangement = Arrangement.SpaceBetween) {
            ApeText(text = title, style = ApeTheme.typography.navigation.copy(color = ApeTheme.colors.textEmphasis))
            ApeImage(painter = painterResource(R.drawable.ic_next_arrow), contentDescription = "next_arrow")
        }
        // The divider gets the same horizontal inset as the row content, so it lines up with the
        // text and not with the screen edges.
        if (showDivider) {
            ApeDivider(modifier = modifier.padding(horizontal = ApeTheme.spacing.regular))
        }
    }
}

/**
 * The icon is optional, and a null textStyle falls back to the label style in textPrimary. The row
 * pads the start with regular spacing and the end with iconSize.
 */
@Composable
fun navigationItemWithSwitch(
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    title: String,
    textStyle: TextStyle? = null,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = ApeTheme.spacing.regular)
            .padding(start = ApeTheme.spacing.regular, end = ApeTheme.spacing.iconSize),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            // The title doubles as the content description, so the icon is announced with the
            // row's text. It is tinted by iconColorFilter.
            ApeImage(
                painter = icon,
                contentDescription = title,
                modifier = Modifier
                    .padding(end = ApeTheme.spacing.regular)
                    .size(ApeTheme.spacing.iconSize),
                colorFilter = iconColorFilter()
            )
        }

        // weight(1f) lets the title fill whatever width the icon and switch leave. This pushes the
        // switch to the end edge.
        ApeText(
            text = title,
            modifier = Modifier.weight(1f),
            style = textStyle ?: ApeTheme.typography.label.copy(color = ApeTheme.colors.textPrimary)
        )

        // scale(2f) draws the switch at twice its size around its centre. It does not change the
        // space the switch takes in the layout.
        ApeSwitch(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.scale(2f).fillMaxHeight()
        )
    }
}

/**
 * The content is wrapped between two regular-height Spacers, which give each detail block equal
 * space above and below.
 */
@Composable
private fun detailsItem(
    title: String,
    details: String,
    actionName: String,
    onCopy: ((value: String, actionName: String) -> Unit)? = null,
) {
    Column(modifier = Modifier.padding(horizontal = ApeTheme.spacing.regular)) {
        Spacer(modifier = Modifier.height(ApeTheme.spacing.regular))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            ApeText(text = title, style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary))
            // The copy icon appears only when onCopy is non-null. A tap passes the displayed
            // details string and actionName to the callback.
            onCopy?.let { copy ->
                ApeImage(
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = "Copy",
                    modifier = Modifier.clickable { copy(details, actionName) }
                )
            }
        }
        ApeText(text = details, style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary))
        Spacer(modifier = Modifier.height(ApeTheme.spacing.regular))
    }
}

/**
 * The row shows the logo, then a column with the bank name, an optional badge and the account
 * number, and then a divider after it.
 */
@Composable
private fun bankAccountItem(
    bankName: String,
    accountNumber: String,
    bankLogo: String,
    isPrimary: Boolean,
) {

    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                start = ApeTheme.spacing.regular,
                top = ApeTheme.spacing.regular,
                end = ApeTheme.spacing.regular,
                bottom = ApeTheme.spacing.regular
            )
    ) {
        // The logo is loaded from the bankLogo URL and clipped to a bordered circle. The same
        // placeholder drawable is shown while it loads and when loading fails.
        ApeUrlImage(
            url = bankLogo,
            contentDescription = "desc",
            modifier = Modifier
                .size(ApeTheme.spacing.logoSize)
                .clip(CircleShape)
                .border(BorderStroke(ApeTheme.spacing.borderWidth, ApeTheme.colors.border), CircleShape),
            error = painterResource(R.drawable.ic_bank_placeholder),
            placeholder = painterResource(R.drawable.ic_bank_placeholder)
        )
        Spacer(modifier = Modifier.width(ApeTheme.spacing.gap))

        // Badge color and corner radius are read here in composable scope, so the drawBehind
        // lambda below only captures plain values.
        val tint = ApeTheme.colors.badgeBackground

        val tintDp = ApeTheme.spacing.badgeCornerRadius

        // weight(1f) gives the text column all the width left after the logo and gap, so long bank
        // names cannot push past the row end.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ApeText(text = bankName, style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textEmphasis))

                // The badge is composed only for the primary account, and non-primary rows show
                // just the bank name.
                if (isPrimary) {
                    // Badge with a rounded background marking the primary account
                    Box(
                        Modifier
                            .drawBehind {
                                // The rounded rectangle fills the Box, whose size comes from the
                                // badge text plus its horizontal padding. toPx converts the dp
                                // radius using the draw scope's density.
                                drawRoundRect(
                                    color = tint,
                                    cornerRadius = CornerRadius(tintDp.toPx()),
                                )
                            }) {
                        ApeText(
                            text = stringResource(R.string.primary_badge),
                            modifier = Modifier.padding(horizontal = ApeTheme.spacing.gap),
                            style = ApeTheme.typography.badge.copy(color = ApeTheme.colors.onBadge)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(ApeTheme.spacing.lineGap))
            ApeText(text = accountNumber, style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textTertiary))
        }
    }
    // The divider is emitted after the Row at the caller's level, not inside it, so it spans the
    // parent's width without the row padding.
    ApeDivider()
}
