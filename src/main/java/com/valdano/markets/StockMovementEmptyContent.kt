/*
 * Shows an empty-state placeholder in a padded, centred column: a full-width image 160dp tall,
 * then the caller's message in grey below it. The image model is a URL that ImageUrlBuilder
 * assembles from a fixed folder, a file name and PNG format.
 */
package com.valdano.markets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import imageurl.ImageFormat as FormatType
import imageurl.ImageUrlBuilder
import ape.image.ApeAsyncImage
import app.theme.ApeTheme

@Composable
internal fun StockMovementEmptyContent(
    emptyText: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ApeTheme.spacing.xxs_8),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The image is requested at 160 by 360dp, and the 160dp height matches the height it is
        // shown at. The builder receives the application context instead of the composition's own
        // context.
        ApeAsyncImage(
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth(),
            model = ImageUrlBuilder(
                context = LocalContext.current.applicationContext,
            )
                .folder("stocks/mobile")
                .fileName("watchlist_empty_state")
                .format(FormatType.PNG)
                .height(160.dp)
                .width(360.dp)
                .build(),
            contentDescription = "empty_image"
        )
        // The 8dp spacer separates the image from the message.
        Spacer(modifier = Modifier.height(height = ApeTheme.spacing.xxs_8))
        ApeText(
            text = emptyText,
            style = ApeTheme.typography.p2.copy(
                color = ApeTheme.colors.grey_61
            )
        )
    }
}
