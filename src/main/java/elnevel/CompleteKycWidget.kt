/*
 * Builds a vertically scrolling information screen and a stack of up to three action buttons from
 * theme-driven composables. CompleteKycWidget places an image, a title, an optional subtitle, an
 * optional rounded box of bullet lines and a list of icon-prefixed lines, then renders
 * caller-supplied content beneath them. Bullet lines go through BulletinDescList to BulletInItem,
 * and icon lines go through DescriptionList to DescriptionListItem.
 * PrimarySecondaryTertiaryButtons shows each button only when its text is non-empty and keeps its
 * state holders across recompositions with remember.
 */
package elnevel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.R
import app.ape.button.AldaNorFWPrimaryLarge
import app.ui.buttons.fullWidthSecondaryLarge as AldaNorFWSecondaryLarge
import te.AldaNorFWTertiaryLarge
import ape.image.ApeAsyncImage
import ape.image.ApeImage
import imageurl.ImageUrlBuilder
import app.theme.ApeTheme
import app.ui.util.empty
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.text.ApeText

/**
 * Draws a filled circle sized by bulletSize inside contentPadding, then the text next to it,
 * pushed down by itemGap relative to the top-aligned row.
 */
@Composable
fun BulletInItem(data: String) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The color is read during composition and captured, because onDraw is a DrawScope lambda
        // that runs in the draw phase rather than in a composable scope.
        val bulletColor = ApeTheme.colors.textBody
        Canvas(
            modifier = Modifier
                .padding(ApeTheme.spacing.contentPadding)
                .size(ApeTheme.spacing.bulletSize),
            onDraw = {
                drawCircle(color = bulletColor)
            }
        )
        ApeText(
            text = data,
            modifier = Modifier.padding(top = ApeTheme.spacing.itemGap),
            style = ApeTheme.typography.body_4_emphasis_24.copy(color = ApeTheme.colors.textBody)
        )

    }
}

@Composable
fun BulletinDescList(
    bulletinDescList: List<String>
) {
    // Modifier order matters here: clipping before background gives the background rounded
    // corners, and padding after background keeps the padding inside the colored area.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(ApeTheme.spacing.itemGap))
            .background(ApeTheme.colors.boComponentLight)
            .padding(ApeTheme.spacing.contentPadding)
    ) {
        Column {
            bulletinDescList.forEach { descl ->
                BulletInItem(descl)
            }
        }
    }

}

/**
 * An empty subtitle or an empty bullet list skips both that section and the spacer after it. The
 * description list is always emitted, so an empty list yields an empty Column.
 */
@Composable
fun CompleteKycWidget(
    modifier: Modifier,
    imageName: String,
    title: String,
    subtitle: String,
    descriptionList: List<String>,
    bulletinDescList: List<String> = listOf(),
    imageSize: Dp,
    content: @Composable () -> Unit = {}
) {
    // The caller's modifier is applied before verticalScroll, so the whole body scrolls, content
    // slot included.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        Column(
            modifier = Modifier.padding(horizontal = ApeTheme.spacing.horizontalPadding)
        ) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.topSpacing))
            // imageSize.value is the Dp number itself, not pixels, and is passed as both width and
            // height, so 120.dp passes 120f and 120f.
            ApeAsyncImage(
                model = ImageUrlBuilder.build(LocalContext.current, imageName, imageSize.value, imageSize.value),
                contentDescription = stringResource(R.string.image_content_description),
                modifier = Modifier.size(imageSize)
            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.horizontalPadding))
            Title(title)
            Spacer(modifier = Modifier.height(ApeTheme.spacing.contentPadding))

            if (subtitle.isNotEmpty()) {
                SubTitle(subtitle)
                Spacer(modifier = Modifier.height(ApeTheme.spacing.contentPadding))
            }

            if (bulletinDescList.isNotEmpty()) {
                BulletinDescList(bulletinDescList)
                Spacer(modifier = Modifier.height(ApeTheme.spacing.contentPadding))
            }

            DescriptionList(descriptionList)
        }
        // The gap is the sum of two spacing tokens, so a topSpacing of 24dp with a bulletSize of
        // 8dp gives 32dp.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.topSpacing.plus(ApeTheme.spacing.bulletSize)))
        // Content uses contentPadding instead of the horizontalPadding that the section above
        // uses.
        Column(modifier = Modifier.padding(horizontal = ApeTheme.spacing.contentPadding)) {
            content()
        }
        Spacer(modifier = Modifier.height(ApeTheme.spacing.contentPadding))
    }
}

@Composable
private fun DescriptionList(descriptionList: List<String>) {
    // spacedBy puts itemGap only between items, so a single line gets no extra space and n lines
    // get n−1 gaps.
    Column(verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemGap)) {
        descriptionList.forEach { desc ->
            DescriptionListItem(desc)
        }
    }
}

@Composable
fun DescriptionListItem(desc: String) {
    // Centered vertically, unlike the top-aligned bullet row, and the icon is sized with the
    // horizontalPadding token.
    Row(verticalAlignment = Alignment.CenterVertically) {
        ApeImage(
            painter = painterResource(R.drawable.group),
            contentDescription = "image",
            modifier = Modifier.size(ApeTheme.spacing.horizontalPadding),
            colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint)
        )
        Spacer(modifier = Modifier.width(ApeTheme.spacing.iconGap))
        ApeText(
            text = desc,
            style = ApeTheme.typography.body_4_emphasis_24.copy(color = ApeTheme.colors.textBody)
        )
    }
}

/**
 * With every default left in place, all three texts are empty and only an empty Column is emitted.
 */
@Composable
fun PrimarySecondaryTertiaryButtons(
    modifier: Modifier,
    primaryText: String = String.empty(),
    secondaryText: String = String.empty(),
    tertiaryText: String = String.empty(),
    primaryEnabled: Boolean = false,
    secondaryEnabled: Boolean = false,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {}
) {

    Column(modifier = modifier) {
        if (primaryText.isNotEmpty()) {
            // The state holder is created once; later changes of primaryEnabled are not applied.
            val primaryState = remember { ButtonStateHolder(true, primaryEnabled) }
            AldaNorFWPrimaryLarge(
                state = primaryState,
                text = primaryText,
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = { onPrimaryClick() }
            )
        }
        // The gap is added only when both the primary and the secondary button are shown.
        if (secondaryText.isNotEmpty() && primaryText.isNotEmpty()) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap))
        }

        if (secondaryText.isNotEmpty()) {
            // Because remember sits inside this if, its slot belongs to the branch: if
            // secondaryText becomes empty and later non-empty again, a new holder is created from
            // the current secondaryEnabled.
            val secondaryState = remember { ButtonStateHolder(true, secondaryEnabled) }
            AldaNorFWSecondaryLarge(
                state = secondaryState,
                text = secondaryText,
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = { onSecondaryClick() }
            )
        }
        // The gap is added whenever any earlier button is shown. With an empty primary, secondary
        // "A" and tertiary "B", exactly one gap is drawn, between A and B.
        if (tertiaryText.isNotEmpty() && (secondaryText.isNotEmpty() || primaryText.isNotEmpty())) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap))
        }
        if (tertiaryText.isNotEmpty()) {
            // The second argument is the constant false rather than a parameter, so callers cannot
            // set it for the tertiary button.
            val tertiaryState = remember { ButtonStateHolder(true, false) }
            AldaNorFWTertiaryLarge(
                state = tertiaryState,
                text = tertiaryText,
                onClick = { onTertiaryClick() }
            )
        }
    }
}

@Composable
private fun SubTitle(text: String) {
    // Uses the same body style and color as the list items, so only its position sets it apart.
    ApeText(text = text, style = ApeTheme.typography.body_4_emphasis_24.copy(color = ApeTheme.colors.textBody))
}

@Composable
private fun Title(text: String) {
    // The only text here that uses the heading style and the textTitle color.
    ApeText(
        text = text,
        style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textTitle)
    )
}
