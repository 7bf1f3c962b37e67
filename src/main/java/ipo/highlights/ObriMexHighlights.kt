/*
 * Renders a titled, horizontally scrolling row of highlight image cards with a page indicator
 * beneath it. One LazyListState is created and shared by the LazyRow and LazyRowIndicator, so the
 * indicator follows the row's scroll position. Each TitleDescription with a non-null imageUrl
 * becomes a card image fetched from a URL built by ImageUrlBuilder. Card size comes from the
 * top-level cardWidth and cardHeight values.
 */
package ipo.highlights

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.carousel.LazyRowIndicator
import app.ipo.details.R
import app.theme.ApeTheme
import app.viewmodel2.TitleDescription
import ape.text.ApeText
import ape.image.ApeAsyncImage as AsyncImage
import imageurl.ImageFormat
import imageurl.ImageUrlBuilder

/**
 * These are used as dp for the drawn card and doubled for the requested image, so a 240 by 360 dp
 * card asks for a 480 by 720 image.
 */
val cardWidth = 240
val cardHeight = 360

@Composable
fun ObriMexHighlights(
    highlights: List<TitleDescription>
) {
    // remember keeps the scroll position across recompositions, and the same state object drives
    // the indicator below.
    val lazyListState = rememberLazyListState()
    Column(
        modifier = Modifier
            .padding(horizontal = ApeTheme.spacing.base()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ApeText(
            stringResource(R.string.ipoDetail_headings_5),
            style = ApeTheme.typography.title().copy(color = ApeTheme.colors.titleText())
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.base()))
        LazyRow(
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemGap()),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Each highlight adds one item. An entry whose imageUrl is null still adds an item,
            // but that item draws nothing.
            highlights.forEach { data ->
                item {
                    val highLightVWAssetKey = data.imageUrl
                    if (highLightVWAssetKey != null) {
                        // The application context is passed to the builder rather than the
                        // composition's own context.
                        val context = LocalContext.current.applicationContext

                        // The URL combines a fixed path, the highlight's image id, PNG format and
                        // the doubled card dimensions.
                        val imageUrl =
                            ImageUrlBuilder(context)
                                .path("stocks/mobile")
                                .imageId(highLightVWAssetKey)
                                .format(ImageFormat.PNG)
                                .width(cardWidth * 2)
                                .height(cardHeight * 2)
                                .build()

                        // Placeholder and error share one drawable, so a failed load looks the
                        // same as one still in progress.
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = "Highlight Card",
                            modifier = Modifier
                                .width(cardWidth.dp)
                                .height(cardHeight.dp)
                                .clip(RoundedCornerShape(ApeTheme.spacing.cornerRadius())),
                            placeholder = painterResource(R.drawable.matte_blue),
                            error = painterResource(R.drawable.matte_blue)
                        )
                    }


                }

            }
        }

        Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap()))


        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the Box the Row's full remaining width, so the indicator is centred
            // across the whole content width.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                LazyRowIndicator(
                    state = lazyListState
                )
            }

        }


    }
}
