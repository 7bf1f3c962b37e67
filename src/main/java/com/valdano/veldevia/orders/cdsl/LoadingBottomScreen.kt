/*
 * Renders the loading, error and success states of a fixed-height status panel in Compose. All
 * three functions share `contentSize`, so switching between them keeps the panel at the same 180dp
 * height. The loading state shows a title bar above a centred loader and notice, both taken from
 * string resources. The error and success states share one layout of a centred icon above a
 * caller-supplied message and differ only in colours and icon. `SuccessScreen` also invokes its
 * callback from its own body.
 */
package com.valdano.veldevia.orders.cdsl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ape.atoms.loaders.AldaNorLoader
import ape.atoms.loaders.LoadingIndicatorSize
import ape.image.ApeImage
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * Shared by all three screens, so the panel does not change height when one state replaces
 * another.
 */
private val contentSize = 180.dp

@Composable
fun LoadingScreen(
    modifier: Modifier,
) {
    // `height` and `fillMaxWidth` are chained after the caller's modifier, so the panel is always
    // 180dp tall and full width.
    Column(
        modifier = modifier
            .height(contentSize)
            .fillMaxWidth()
    ) {
        // The title fills the full width so its background spans the panel; the centred text
        // alignment only takes effect because of that width.
        ApeText(
            text = stringResource(R.string.screener_cdsl_main_loading),
            style = ApeTheme.typography.title().copy(
                color = ApeTheme.colors.titleText(),
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.fillMaxWidth()
                .background(ApeTheme.colors.titleBackground())
                .padding(ApeTheme.spacing.titlePadding())
        )
        // Inside the Column, `fillMaxHeight` takes only the height left after the title, so a
        // taller title leaves less room for the loader area.
        Box(
            modifier = Modifier.fillMaxHeight().background(ApeTheme.colors.loaderBackground()),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AldaNorLoader(
                    color = ApeTheme.colors.loader(),
                    indicatorSize = LoadingIndicatorSize.REGULAR,
                    count = 4
                )
                // The same `itemGap` spacer appears in all three screens, so the gap between
                // graphic and text stays consistent.
                Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap()))
                ApeText(
                    text = stringResource(R.string.screener_cdsl_notice_loading),
                    style = ApeTheme.typography.body().copy(
                        color = ApeTheme.colors.noticeText()
                    )
                )
            }
        }
    }
}

/**
 * Unlike `LoadingScreen`, the modifier has a default, and the text comes from the caller rather
 * than from a string resource.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    message: String
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.fillMaxWidth().height(contentSize)
            .background(ApeTheme.colors.errorBackground())
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content description is a fixed literal, so it is not localised along with the
            // rest of the text.
            ApeImage(
                painter = painterResource(R.drawable.ic_error),
                contentDescription = "error",
                modifier = Modifier.size(ApeTheme.spacing.iconSize())

            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap()))
            ApeText(
                text = message,
                style = ApeTheme.typography.body().copy(
                    color = ApeTheme.colors.statusText(),
                ),
            )
        }
    }
}

/**
 * Uses the same layout as `ErrorScreen`, swapping only the background colour and icon.
 */
@Composable
fun SuccessScreen(
    modifier: Modifier = Modifier,
    message: String,
    onSuccessScreenLoaded: () -> Unit,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.fillMaxWidth().height(contentSize)
            .background(ApeTheme.colors.successBackground())
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ApeImage(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = "success",
                modifier = Modifier.size(ApeTheme.spacing.iconSize())

            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap()))
            ApeText(
                text = message,
                style = ApeTheme.typography.body().copy(
                    color = ApeTheme.colors.statusText(),
                ),
            )
        }
    }

    // Called directly during composition, on every composition of this screen.
    onSuccessScreenLoaded()
}
