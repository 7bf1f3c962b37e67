/*
 * Draws a circular avatar in three ways: from an image model loaded asynchronously, from a ready
 * bitmap, or from a painter. Each way fixes the size, clips to a circle and adds a hairline border
 * in the theme's border color. It then hands the result to ApeAsyncImage or ApeImage. The size
 * defaults to the theme's avatar size through a composable getter. Two thin wrappers put the url
 * or painter first and forward everything else.
 */
package avatar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import ape.image.ApeAsyncImage
import ape.image.ApeImage
import app.theme.ApeTheme

/**
 * Loads imageURL as the model; placeholder and error pass through unchanged, so a null painter
 * leaves that state to ApeAsyncImage.
 */
@Composable
fun ApeAvatar(
    modifier: Modifier = Modifier,
    imageURL: String,
    placeholder: Painter? = null,
    error: Painter? = null,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    borderColor: Color = ApeTheme.colors.imageBorder,
    contentScale: ContentScale = ContentScale.Crop,
    size: Dp = defaultSize,
) {
    // size comes before clip so the circle is cut from a fixed square; the border follows clip and
    // uses the same CircleShape, so the ring sits on the clipped edge.
    ApeAsyncImage(
        model = imageURL,
        contentDescription = contentDescription,
        modifier = modifier.size(size).clip(CircleShape)
            .border(BorderStroke(ApeTheme.spacing.hairline, borderColor), CircleShape),
        placeholder = placeholder,
        error = error,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}

/**
 * Bitmap form. It has no placeholder, error or contentScale parameters, so ApeAsyncImage's own
 * defaults apply to them.
 */
@Composable
fun ApeAvatar(
    modifier: Modifier = Modifier,
    bitmap: ImageBitmap,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    borderColor: Color = ApeTheme.colors.imageBorder,
    size: Dp = defaultSize,
) {
    ApeAsyncImage(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = modifier.size(size).clip(CircleShape)
            .border(BorderStroke(ApeTheme.spacing.hairline, borderColor), CircleShape),
        colorFilter = colorFilter
    )
}

/**
 * Painter form, drawn synchronously through ApeImage instead of the async loader.
 */
@Composable
fun ApeAvatar(
    modifier: Modifier = Modifier,
    image: Painter,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    borderColor: Color = ApeTheme.colors.imageBorder,
    size: Dp = defaultSize
) {
    ApeImage(
        painter = image,
        contentDescription = contentDescription,
        modifier = modifier.size(size).clip(CircleShape)
            .border(BorderStroke(ApeTheme.spacing.hairline, borderColor), CircleShape),
        colorFilter = colorFilter
    )
}

/**
 * The getter is composable because it reads ApeTheme, which needs composition; the composable
 * parameter defaults above can call it for that reason.
 */
val defaultSize: Dp
    @Composable get() = ApeTheme.spacing.avatarSize

/** [ApeAvatar] of the image at [url], under the names the screens call it by. */
@Composable
fun ApeAvatarByUrl(
    url: String,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = placeholder,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    size: Dp = defaultSize,
) = ApeAvatar(
    modifier = modifier,
    imageURL = url,
    placeholder = placeholder,
    error = error,
    colorFilter = colorFilter,
    contentDescription = contentDescription,
    contentScale = contentScale,
    size = size,
)

/** [ApeAvatar] of a drawn [image]. */
@Composable
fun ApeAvatarImage(
    image: Painter,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    size: Dp = defaultSize,
) = ApeAvatar(
    modifier = modifier,
    image = image,
    colorFilter = colorFilter,
    contentDescription = contentDescription,
    size = size,
)
