/*
 * Builds the Compose sheet that asks the user to authorise a sell, along with the layout pieces it
 * is made from. SellAuthorizationScreen passes its title, description and two CDSLOptionBox cards
 * into AuthoriseCDSlScreen, which places them in a fixed vertical order. Every click is passed up
 * to the caller through the lambdas. None of these functions keeps state, so what they draw
 * depends only on their arguments, string resources and theme values.
 */
package com.valdano.veldevia.orders.cdsl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import ape.atoms.buttons.ApeFullButtonTertiary
import com.valdano.veldevia.common.util.toTitleCase
import ui.surface.ClickableSurface as ApeSurface
import ape.text.ApeText
import ape.text.BasicApeText
import app.theme.ApeTheme

/**
 * Lays out a fixed column: title, description, "learn more" link, the caller's content slot and a
 * close button. Only the content slot changes between screens.
 */
@Composable
fun AuthoriseCDSlScreen(
    modifier: Modifier = Modifier,
    title: String,
    desc: AnnotatedString,
    onCloseClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The caller's modifier is applied before the fill and padding, so any padding the caller adds
    // sits outside the theme content padding.
    Column(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .padding(ApeTheme.spacing.contentPadding)
        ),
        verticalArrangement = Arrangement.Top
    ) {
        ApeText(
            style = ApeTheme.typography.heading.copy(
                color = ApeTheme.colors.textPrimary
            ),
            text = title
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap))
        BasicApeText(
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.textSecondary
            ),
            text = desc
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap))
        // The title-case conversion runs on the resource string at each composition. Only the
        // text's own bounds respond to clicks, not the whole row.
        ApeText(
            text = stringResource(R.string.learn_more).toTitleCase(),
            modifier = Modifier.clickable { onLearnMoreClick() },
            style = ApeTheme.typography.link.copy(
                color = ApeTheme.colors.textPrimary
            )
        )
        // The content slot is wrapped by a section gap above it and a content-padding gap below
        // it, which separates it from the close button.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap))
        content()
        Spacer(modifier = Modifier.height(ApeTheme.spacing.contentPadding))
        // The close button is always enabled and passes clicks straight to onCloseClick.
        ApeFullButtonTertiary(
            text = stringResource(R.string.close),
            enabled = true,
            onClick = onCloseClick
        )
    }
}

/**
 * Wraps a plain resource string in an unstyled AnnotatedString because the base layout only
 * accepts annotated text for its description.
 */
@Composable
fun SellAuthorizationScreen(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onAuthoriseClick: () -> Unit,
    onForgotCdslClick: () -> Unit,
    onLearnMoreClick: () -> Unit
) {
    // The slot holds two option cards stacked with a section gap between them. The second card
    // uses the secondary card colour so the two choices look different.
    AuthoriseCDSlScreen(
        modifier = modifier,
        title = stringResource(R.string.sell_authorization_title),
        desc = AnnotatedString(stringResource(R.string.sell_authorization_desc)),
        onCloseClick = onCloseClick,
        onLearnMoreClick = onLearnMoreClick,
        content = {
            CDSLOptionBox(
                title = stringResource(R.string.authorise_option_title),
                subtitle = stringResource(R.string.authorise_option_subtitle),
                backgroundColor = ApeTheme.colors.cardBackground,
                onClick = onAuthoriseClick
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap))

            CDSLOptionBox(
                title = stringResource(R.string.forgot_cdsl_option_title),
                subtitle = stringResource(R.string.forgot_cdsl_option_subtitle),
                backgroundColor = ApeTheme.colors.secondaryCardBackground,
                onClick = onForgotCdslClick
            )
        }
    )
}

/**
 * Draws a clickable card with a title, a subtitle, a forward arrow and an optional caption footer.
 * When footerText is null, no footer is drawn.
 */
@Composable
private fun CDSLOptionBox(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    backgroundColor: Color = ApeTheme.colors.cardBackground,
    footerBackgroundColor: Color = ApeTheme.colors.cardBackground,
    footerText: String? = null,
    onClick: () -> Unit
) {
    // The surface receives the click for the whole card, including the footer strip.
    ApeSurface(onClick = onClick) {
        // The background is drawn behind the padded Row with rounded corners of the theme corner
        // radius.
        Column(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .background(
                        backgroundColor,
                        RoundedCornerShape(ApeTheme.spacing.cornerRadius)
                    )
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = ApeTheme.spacing.itemGap,
                        vertical = ApeTheme.spacing.contentPadding
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights split the Row's width after horizontal padding. With 300 units, the
                // text column gets 240 and the arrow gets 60.
                Column(
                    modifier = Modifier.weight(0.8f)
                ) {
                    // The colour's alpha is replaced with the current LocalContentAlpha value, so
                    // the text follows any alpha an enclosing provider sets. That value is read
                    // during composition.
                    ApeText(
                        style = ApeTheme.typography.subheading.copy(
                            color = ApeTheme.colors.textPrimary.copy(alpha = LocalContentAlpha.current)
                        ),
                        text = title
                    )

                    Spacer(modifier = Modifier.height(ApeTheme.spacing.textGap))

                    ApeText(
                        style = ApeTheme.typography.body.copy(
                            color = ApeTheme.colors.textSecondary.copy(alpha = LocalContentAlpha.current)
                        ),
                        text = subtitle
                    )
                }

                // The drawable is turned around so that it points forward.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow),
                    contentDescription = "forward",
                    modifier = Modifier
                        .rotate(180f)
                        .weight(0.2f),
                    tint = ApeTheme.colors.iconTint
                )
            }

            // Only null skips the footer. An empty string still draws a full-width strip in
            // footerBackgroundColor with centred caption text.
            if (footerText != null) {
                ApeText(
                    text = footerText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(footerBackgroundColor),
                    style = ApeTheme.typography.caption.copy(
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}
