package ape.list

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import avatar.ApeAvatarByUrl
import avatar.ApeAvatarImage

/**
 * Returns the relevant content (or null when none of the images provided) based on the provided image details.
 *
 * @param imageID The ID of the image as a [DrawableRes].
 * @param imageURL The URL of the image.
 * @return The relevant content (or null when none of the images provided)
 */
@Composable
fun getImage(
    @DrawableRes
    imageID: Int?,
    imageURL: String?
): (@Composable () -> Unit)? {
    // The URL takes priority over the drawable ID. painterResource runs inside the returned
    // lambda, so it is resolved only when that lambda is composed.
    return if (imageURL != null)
        { { ApeAvatarByUrl(url = imageURL) } }
    else if (imageID != null)
        { { ApeAvatarImage(image = painterResource(imageID)) }  }
    else null
}
