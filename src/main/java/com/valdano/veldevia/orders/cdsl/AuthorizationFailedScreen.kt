/*
 * Shows a failure page: an icon, the caller's title and centred description, then three full-width
 * buttons. Each button's click goes straight to the matching callback, and the page keeps no state
 * of its own. When the page first appears, it tells the caller through
 * onAuthorizationFailedScreenLoaded.
 */
package com.valdano.veldevia.orders.cdsl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.ApeTheme
import ape.atoms.buttons.ApeFullButtonPrimary
import ape.atoms.buttons.ApeFullButtonSecondary
import ape.atoms.buttons.ApeFullButtonTertiary
import ape.text.ApeText
import ape.image.ApeImage

/**
 * Every parameter except modifier is required. Each action callback is handed to its button
 * unchanged, so a caller that wants a button to do nothing must pass an empty lambda.
 */
@Composable
internal fun AuthorizationFailedScreen(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    onPrimaryActionClick: () -> Unit,
    onSecondaryActionClick: () -> Unit,
    onTertiaryActionClick: () -> Unit,
    onAuthorizationFailedScreenLoaded: () -> Unit
) {
    // The caller's modifier comes first, and the full width and medium padding are chained after
    // it. Sizing or offsets given by the caller therefore wrap the padded column.
    Column(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .padding(ApeTheme.spacing.medium)
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The icon's width and height use the xLarge spacing value, so changing the spacing theme
        // also resizes the icon.
        ApeImage(
            painter = painterResource(id = R.drawable.ic_authorization_status),
            contentDescription = "Authorization status",
            modifier = Modifier.size(ApeTheme.spacing.xLarge)
        )

        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.medium)
        )

        ApeText(
            text = title,
            style = ApeTheme.typography.title.copy(
                color = ApeTheme.colors.textPrimary
            ),
        )

        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.large)
        )

        // Only the description is centred. The title keeps the default alignment, which shows when
        // a long title wraps onto several lines.
        ApeText(
            text = description,
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            ),
        )


        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.medium)
        )

        // The button labels come from string resources, so they stay the same whatever title and
        // description are passed. All three buttons are always enabled, and the caller has no way
        // to disable one.
        ApeFullButtonPrimary(
            text = stringResource(id = R.string.primary_action),
            enabled = true,
            onClick = onPrimaryActionClick
        )

        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.large)
        )

        ApeFullButtonSecondary(
            text = stringResource(id = R.string.secondary_action),
            enabled = true,
            onClick = onSecondaryActionClick
        )

        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.large)
        )

        ApeFullButtonTertiary(
            text = stringResource(id = R.string.tertiary_action),
            enabled = true,
            onClick = onTertiaryActionClick
        )

    }

    // This runs once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so passing a new title or callback does not fire it again.
        // The screen must leave composition and come back before the loaded callback runs a second
        // time.
        onAuthorizationFailedScreenLoaded()
    }
}
