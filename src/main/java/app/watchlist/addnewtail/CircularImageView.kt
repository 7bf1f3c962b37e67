/*
 * Draws an image clipped to a circle, either from a ready Painter or by loading a string model
 * through Coil's AsyncImage. Both overloads build the same extra modifier. When useBorder is true
 * it is a circle clip plus a thin border in the theme colour, and otherwise it is the clip alone.
 * Each variant also sets semanticDescription as the semantics contentDescription. The caller's
 * modifier is applied first, and the circle modifier is chained after it with then.
 */
package app.watchlist.addnewtail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import resources.R
import app.theme.ApeTheme as AppTheme
import app.ui.util.empty

/**
 * Shows an already loaded painter, so no placeholder or error painter is involved.
 */
@Composable
fun CircularImageView(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    semanticDescription: String = String.empty(),
    useBorder: Boolean = true
) {
    // The border variant clips before drawing the border, so the stroke follows the circle edge.
    // semanticDescription is written to semantics in both branches.
    val modifierWithBorder = if (useBorder) {
        Modifier.withBorder(semanticDescription = semanticDescription)
    } else {
        Modifier.circleClip(semanticDescription = semanticDescription)
    }

    Image(
        modifier = modifier.then(modifierWithBorder),
        painter = painter,
        contentDescription = contentDescription,
        contentScale = contentScale
    )
}

/**
 * Loads model asynchronously. alpha and onError are passed straight through to AsyncImage.
 */
@Composable
fun CircularImageView(
    modifier: Modifier = Modifier,
    model: String?,
    error: Painter? = null,
    placeholder: Painter? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    semanticDescription: String = String.empty(),
    alpha: Float = 1.0f,
    useBorder: Boolean = true
) {
    val modifierWithBorder = if (useBorder) {
        Modifier.withBorder(semanticDescription = semanticDescription)
    } else {
        Modifier.circleClip(semanticDescription = semanticDescription)
    }

    // When placeholder or error is null, both fall back to the same ic_placeholder drawable, so
    // loading and failure look alike unless the caller supplies its own painters.
    AsyncImage(
        modifier = modifier.then(modifierWithBorder),
        model = model,
        contentDescription = contentDescription,
        contentScale = contentScale,
        placeholder = placeholder ?: painterResource(R.drawable.ic_placeholder),
        error = error ?: painterResource(R.drawable.ic_placeholder),
        onError = onError,
        alpha = alpha,
    )
}

@Composable
private fun Modifier.circleClip(semanticDescription: String = String.empty()) =
    this.clip(shape = CircleShape).semantics {
        contentDescription = semanticDescription
    }

/**
 * The 0.5.dp border takes its colour from AppTheme.colors.border, so it follows the current theme.
 */
@Composable
private fun Modifier.withBorder(semanticDescription: String = String.empty()) =
    this.clip(shape = CircleShape)
        .border(
            border = BorderStroke(width = 0.5.dp, color = AppTheme.colors.border),
            shape = CircleShape
        ).semantics {
            contentDescription = semanticDescription
        }
