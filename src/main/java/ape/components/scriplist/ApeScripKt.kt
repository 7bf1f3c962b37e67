/*
 * Draws one tappable list row and, through ShowAvatar, its optional leading avatar. The row has an
 * avatar, a title or custom title content, an optional subtitle with an optional caption chip, a
 * status-coloured value pill on the right with an optional footer, and an optional inset divider
 * underneath. ApeScrip builds the layout and hands avatar drawing to ShowAvatar, which chooses a
 * URL-loaded or painter-based avatar. The alpha argument is applied to the avatar, the divider and
 * each text colour, so callers can dim the row's content.
 */
package ape.components.scriplist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ape.divider.ApeDivider
import app.avatar2.AvatarAttributes
import app.theme.ApeTheme
import torridor.ApeTone
import torridor.backgroundColor
import torridor.textColor
import ape.text.ApeText
import avatar.ApeAvatarByUrl
import avatar.ApeAvatarImage
import avatar.defaultSize
import ui.surface.ClickableSurface

/**
 * Public; here it is used only as the fixed content width of the value pill, not to size avatars,
 * which take the avatarSize parameter instead.
 */
val AvatarSize = 76.dp
/**
 * Corner radius of the value pill's rounded background.
 */
private val Padding = 4.dp

/**
 * The caller must always pass title, even when titleContent is given and the title is never drawn.
 * caption is shown only if subtitle is also non-null, and footer only when non-null; status sets
 * both the pill colours and the footer colour.
 */
@Composable
fun ApeScrip(
    titleContent: @Composable (() -> Unit)? = null,
    avatarSize: Dp = defaultSize,
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    caption: String? = null,
    value: String,
    footer: String? = null,
    status: ApeTone,
    avatar: AvatarAttributes? = null,
    alpha: Float = 1f,
    showDivider: Boolean = true,
    onClick: () -> Unit,
) {
    // A var because the avatar branch adds to it. Base matches the content row's own padding, so
    // without an avatar the divider lines up with the title. For example, with base 16.dp,
    // avatarSize 40.dp and gap 8.dp the inset becomes 64.dp.
    var dividerPadding = ApeTheme.spacing.base
    // With an avatar the divider starts where the text column begins
    if (avatar != null) {
        dividerPadding += avatarSize + ApeTheme.spacing.gap
    }
    // The whole column, divider included, is the click target.
    ClickableSurface(
        onClick = onClick,
        modifier = modifier
    ) {
        Column {
            // Base padding is applied on all sides, and the two weighted children below split the
            // width that is left.
            Row(
                modifier = Modifier.then(
                    Modifier
                        .fillMaxWidth()
                        .padding(ApeTheme.spacing.base)
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The left group gets 6 of 10 weight parts, so it takes 60% of the inner width and
                // the value column takes the remaining 40%.
                Row(
                    modifier = Modifier.weight(6f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (avatar != null) {
                        ShowAvatar(
                            avatarSize = avatarSize,
                            avatar = avatar,
                            modifier = Modifier.alpha(alpha)
                        )
                        Spacer(modifier = Modifier.width(ApeTheme.spacing.gap))
                    }
                    Column {
                        // Custom title content replaces the default single-line, ellipsised title
                        // completely, including its test tag.
                        if (titleContent != null) {
                            titleContent()
                        } else
                            ApeText(
                                title,
                                style = ApeTheme.typography.title.copy(
                                    color = ApeTheme.colors.textPrimary.copy(alpha = alpha)
                                ),
                                modifier = Modifier.semantics {
                                    // The test tag is the title text itself, so two rows with the
                                    // same title share a tag.
                                    testTag = title
                                },
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        // When subtitle is null, caption is skipped as well, even if it is set.
                        subtitle?.let {
                            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                            // With a caption, the subtitle is kept to one ellipsised line beside
                            // the chip. Without one, the subtitle has no line limit and may wrap.
                            if (caption != null) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // weight(1f, fill = false) lets a long subtitle shrink and
                                    // ellipsise to leave room for the chip, while a short one
                                    // keeps its natural width.
                                    ApeText(
                                        subtitle,
                                        style = ApeTheme.typography.subtitle.copy(
                                            color = ApeTheme.colors.textSecondary.copy(alpha = alpha)
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = Modifier.weight(1f, false),
                                        maxLines = 1
                                    )
                                    // The padding modifier on an empty Spacer gives it a width of
                                    // small on each side, so the gap is twice spacing.small.
                                    Spacer(modifier = Modifier.padding(ApeTheme.spacing.small))
                                    // Caption chip: clip comes before background so the fill takes
                                    // the rounded shape, and the padding inside gives the text its
                                    // inset.
                                    Box(
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(ApeTheme.spacing.extraSmall))
                                            .background(ApeTheme.colors.backgroundSecondary)
                                            .padding(
                                                horizontal = ApeTheme.spacing.small,
                                                vertical = ApeTheme.spacing.extraSmall
                                            ),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        ApeText(
                                            caption,
                                            style = ApeTheme.typography.caption.copy(
                                                color = ApeTheme.colors.textSecondary.copy(alpha = alpha)
                                            ),
                                            maxLines = 1
                                        )
                                    }
                                }
                            } else
                                ApeText(
                                    subtitle,
                                    style = ApeTheme.typography.subtitle.copy(
                                        color = ApeTheme.colors.textSecondary.copy(alpha = alpha)
                                    )
                                )
                        }
                    }
                }
                Column(
                    modifier = Modifier.weight(4f)
                ) {
                    // Modifier order matters here. The background is applied first, so it covers
                    // the padding. width(AvatarSize) is applied inside the padding, which makes
                    // the pill 76.dp plus twice gap wide. The text is centred in those 76.dp, and
                    // the pill is right-aligned in the column.
                    ApeText(
                        value,
                        style = ApeTheme.typography.title.copy(
                            color = status.textColor(alpha).copy(alpha = alpha),
                            textAlign = TextAlign.Center
                        ),
                        modifier = Modifier
                            .background(status.backgroundColor(), RoundedCornerShape(Padding))
                            .padding(
                                vertical = ApeTheme.spacing.small,
                                horizontal = ApeTheme.spacing.gap
                            )
                            .width(AvatarSize)
                            .align(Alignment.End)
                    )

                    // Unlike the value text, the footer colour gets no extra copy(alpha), so its
                    // alpha is whatever status.textColor(alpha) yields.
                    footer?.let {
                        Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                        ApeText(
                            footer,
                            style = ApeTheme.typography.subtitle.copy(
                                color = status.textColor(alpha)
                            ),
                            modifier = if (status == ApeTone.Default)
                                Modifier
                                    .align(Alignment.End)
                                    .padding(end = ApeTheme.spacing.gap)
                            else
                                Modifier.align(Alignment.End)
                        )
                    }
                }
            }
            // The divider spans the full row width minus the start inset computed earlier, and it
            // is dimmed with the same alpha as the content.
            if (showDivider)
                ApeDivider(
                    Modifier
                        .padding(start = dividerPadding)
                        .alpha(alpha),
                    ApeTheme.colors.divider,
                    ApeTheme.spacing.hairline
                )
        }
    }
}

/**
 * The avatar's look comes from its attributes; only the size and the modifier (which carries the
 * dimming alpha) come from the row.
 */
@Composable
fun ShowAvatar(
    avatarSize: Dp = defaultSize,
    avatar: AvatarAttributes,
    modifier: Modifier
) {
    // The branch depends only on whether a URL is present. A URL is loaded remotely, with the
    // painter used as both the placeholder and the error image. Without a URL the painter is drawn
    // directly, and contentScale is not passed.
    if (avatar.url != null)
        when (avatar.overlayLabel) {
            else -> ApeAvatarByUrl(
                modifier = modifier,
                url = avatar.url,
                placeholder = avatar.painter,
                error = avatar.painter,
                colorFilter = avatar.colorFilter,
                contentScale = avatar.contentScale,
                contentDescription = avatar.contentDescription,
                size = avatarSize,
            )
        }
    else
        when (avatar.overlayLabel) {
            else -> ApeAvatarImage(
                modifier = modifier,
                image = avatar.painter,
                colorFilter = avatar.colorFilter,
                contentDescription = avatar.contentDescription,
                size = avatarSize
            )
        }
}
