/*
 * Builds a vertically scrolling Compose screen for opening an account, showing a header with a
 * logo, title and subtitle, then a primary image, a numbered list of offers and an optional
 * section of images. OpenAccountView places these parts top to bottom in one scrolling column.
 * OfferView and Image hold no state and take all their data as parameters. Clicking an image that
 * has a redirect URL passes that URL and the image's event data to the caller's onOpenWebView
 * callback. Spacing, colours and text styles all come from the theme.
 */
package kyc.openaccount.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ape.image.ApeAsyncImage as InitiumAsyncImage
import ape.image.ApeImage as InitiumImage
import app.kyc2.ImageData as KycImage
import app.kyc2.OfferData as OfferInfo
import imageurl.ImageUrlBuilder
import resources.R
import ape.text.ApeText as InitiumRichText
import ape.text.ApeText as InitiumText
import app.theme.ApeTheme as BambooTheme

/**
 * Draws a full-width bar whose height is the theme's divider thickness, filled with the given
 * colour, which is grey by default.
 */
@Composable
private fun Divider(color: Color = BambooTheme.colors.grey) {
    Box(
        modifier = Modifier
            .height(BambooTheme.spacing.dividerThickness)
            .background(color)
            .fillMaxWidth()
    )
}

@Composable
private fun Image(
    modifier: Modifier,
    url: String,
    aspectRatio: Float,
    subUrl: String? = null,
    onClick: (subUrl: String) -> Unit = {}
) {
    // screenWidthDp is an integer count of dp, so it is turned into a float to be combined with
    // the dp values below.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()

    // The width is the screen width minus the x8 padding on both sides, capped at imageSize. If x8
    // were 16 dp, a 360 dp screen gives 328, while a 600 dp screen gives 568, which is capped to
    // 400.
    val width = (screenWidth - 2 * BambooTheme.spacing.x8.value).coerceAtMost(imageSize.value)
    // The aspect ratio is width over height, so a width of 328 at ratio 2 gives a height of 164.
    val height = width / aspectRatio

    Column(modifier = modifier) {
        // The required size modifiers fix the drawn size whatever the parent allows, and the URL
        // builder gets the same width and height, so the requested image matches the size it is
        // drawn at.
        InitiumAsyncImage(
            modifier = Modifier
                .requiredHeight(height.dp)
                .requiredWidthIn(min = width.dp, max = imageSize)
                .clip(RoundedCornerShape(BambooTheme.spacing.x6))
                .clickable(enabled = subUrl != null) {
                    // The !! relies on clicks being enabled only when subUrl is non-null, so this
                    // lambda runs only when a subUrl is present.
                    onClick(subUrl!!)
                }, // click is only available if supporting subUrl is available
            model = ImageUrlBuilder.build(
                LocalContext.current,
                url,
                width.dp,
                height.dp
            ),
            contentDescription = stringResource(R.string.image_content_description)
        )
    }
}

/**
 * Caps both the computed image width and the maximum width constraint.
 */
private val imageSize = 400.dp
private val logoSize = 216.dp

@Composable
fun OpenAccountView(
    modifier: Modifier,
    title: String,
    subtitle: String,
    primaryImage: KycImage,
    offers: List<OfferInfo>,
    images: List<KycImage>,
    onOpenWebView: (url: String, supportingURL: String?) -> Unit
) {
    // The whole screen scrolls as one column, and the scroll position is remembered across
    // recompositions.
    Column(modifier = modifier.then(Modifier.verticalScroll(rememberScrollState()))) {
        OpenAccountViewHeader(
            title = title,
            subtitle = subtitle,
            modifier = Modifier
                .padding(horizontal = BambooTheme.spacing.x12)
                .padding(top = BambooTheme.spacing.headerTop, bottom = BambooTheme.spacing.x12)
        )

        // The primary image gets no subUrl, so it cannot be clicked.
        Image(
            modifier = Modifier
                .padding(horizontal = BambooTheme.spacing.x8),
            url = primaryImage.subUrl,
            aspectRatio = primaryImage.aspectRatio
        )

        if (offers.isNotEmpty() == true) {
            Offers(offers)
        }

        // The divider, the spacers and every image are all skipped when the list is empty.
        if (images.isNotEmpty() == true) {
            Space(height = BambooTheme.spacing.x12)

            Divider()

            Space(height = BambooTheme.spacing.x8)

            // Each image's redirectUrl is its click target, and onOpenWebView receives it together
            // with that image's eventData. An image without a redirectUrl cannot be clicked. Each
            // image is followed by an x8 gap.
            images.forEach { image ->
                Image(
                    modifier = Modifier
                        .padding(horizontal = BambooTheme.spacing.x8),
                    url = image.subUrl,
                    aspectRatio = image.aspectRatio,
                    subUrl = image.redirectUrl,
                    onClick = { url ->
                        onOpenWebView(url, image.eventData)
                    }
                )

                Space(height = BambooTheme.spacing.x8)
            }
        }
    }
}

@Composable
fun Offers(
    offers: List<OfferInfo>
) {
    Column() {
        // The shown number is the 1-based position. showDivider is true only for the last offer,
        // and OfferView draws a divider only when it is false, so every offer except the last is
        // followed by a divider.
        offers.forEachIndexed { index, offer ->
            OfferView(
                amount = index + 1,
                title = offer.title,
                subTitle = offer.subTitle,
                warningText = offer.warningText,
                showDivider = index + 1 == offers.size
            )
        }
    }
}

@Composable
fun OpenAccountViewHeader(title: String, subtitle: String, modifier: Modifier) {
    Column(modifier = modifier) {
        // Stacks the logo, title and subtitle, with an x12 gap after the logo and an x6 gap before
        // the subtitle.
        ShareMarketLogo()
        Space(
            height = BambooTheme.spacing.x12
        )

        Title(title)

        Space(
            height = BambooTheme.spacing.x6
        )
        SubTitle(
            text = subtitle
        )
    }
}

@Composable
private fun SubTitle(
    text: String
) {
    InitiumText(
        text = text,
        style = BambooTheme.typography.body
            .copy(color = BambooTheme.colors.secondaryText)
    )
}

@Composable
private fun Title(
    text: String
) {
    InitiumText(
        text = text,
        style = BambooTheme.typography.headline
            .copy(color = BambooTheme.colors.snowWhite100)
    )
}

@Composable
private fun ShareMarketLogo() {
    // The logo has a fixed required width of logoSize and takes its height from the theme.
    InitiumImage(
        modifier = Modifier
            .height(BambooTheme.spacing.x9)
            .requiredWidth(logoSize),
        painter = painterResource(R.drawable.logo_sharemarket),
        contentDescription = "logo"
    )
}

@Composable
fun Space(height: Dp) {
    Spacer(
        modifier = Modifier
            .height(height)
    )
}

@Composable
fun OfferView(
    amount: Int,
    title: String,
    subTitle: String?,
    warningText: String?,
    showDivider: Boolean
) {
    // Each offer starts with an x12 gap, which keeps the last offer spaced from the one above it.
    Space(height = BambooTheme.spacing.x12)

    Row {
        // Shows the offer's position as a large italic number, padded on both sides by badgeInset
        // plus x6.
        InitiumText(
            modifier = Modifier
                .padding(horizontal = BambooTheme.spacing.badgeInset + BambooTheme.spacing.x6),
            text = amount.toString(),
            style = BambooTheme.typography.display
                .copy(color = BambooTheme.colors.grey, fontStyle = FontStyle.Italic)
        )
        Column {
            Column(modifier = Modifier.padding(end = BambooTheme.spacing.x12)) {
                InitiumRichText(
                    text = title,
                    style = BambooTheme.typography.subheadline
                        .copy(color = BambooTheme.colors.snowWhite100)
                )
                // A null or whitespace-only subtitle is skipped together with the spacer before
                // it, and the warning below works the same way.
                if (!subTitle.isNullOrBlank()) {
                    Space(height = BambooTheme.spacing.x4)
                    InitiumRichText(
                        text = subTitle,
                        style = BambooTheme.typography.body
                            .copy(color = BambooTheme.colors.tertiaryText)
                    )
                }

                if (!warningText.isNullOrBlank()) {
                    Space(height = BambooTheme.spacing.x6)
                    InitiumText(
                        text = warningText,
                        style = BambooTheme.typography.caption
                            .copy(color = BambooTheme.colors.warning)
                    )
                }
            }
            // Bottom gap that comes before the optional divider, so it is present whether or not
            // the divider is drawn.
            Space(height = BambooTheme.spacing.x12)

            // the divider separates offers, so the last one gets none
            if (!showDivider) {
                Divider()
            }
        }
    }
}
