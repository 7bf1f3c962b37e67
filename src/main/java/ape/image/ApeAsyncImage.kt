package ape.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

/**
 * The design system's image from the network: loads [model] (a URL or anything the image loader
 * takes) and draws it; [placeholder] shows while it loads and [error] when it fails (the
 * placeholder again when no error painter is given).
 */
@Composable
fun ApeAsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = placeholder,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

/** An image that is already decoded, drawn like the loaded ones. */
@Composable
fun ApeAsyncImage(
    bitmap: ImageBitmap,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    Image(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

/** [ApeImage] for an image at [url]. */
@Composable
fun ApeImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) = ApeAsyncImage(
    model = url,
    contentDescription = contentDescription,
    modifier = modifier,
    contentScale = contentScale,
)

/**
 * An image at [url], square of [size] when one is given, with [placeholder] until it loads and
 * [error] if it fails.
 */
@Composable
fun RemoteImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: Painter? = null,
    error: Painter? = placeholder,
    size: Dp? = null,
) = ApeAsyncImage(
    model = url,
    contentDescription = contentDescription,
    modifier = if (size != null) modifier.size(size) else modifier,
    placeholder = placeholder,
    error = error,
    contentScale = contentScale,
)
