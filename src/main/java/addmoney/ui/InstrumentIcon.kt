/*
 * Picks the circular avatar shown for a payment instrument, branching on its concrete type. Every
 * branch shares one modifier that clips to a circle, draws a themed border and fixes the size to
 * the theme's avatar size. Every branch also uses the instrument mode's string as the content
 * description. A UPI app shows its own icon when one can be produced, both collect kinds share one
 * collect drawable, a bank account loads its logo by URL, and anything else falls back to the
 * default bank drawable.
 */
package addmoney.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap
import avatar.ApeAvatar as ApeAvatarBitmap
import avatar.ApeAvatarByUrl
import avatar.ApeAvatarImage
import imageurl.ImageUrlBuilder
import payment.instrument.BankAccountInstrument
import payment.instrument.NewCollectInstrument
import payment.instrument.PaymentInstrument
import payment.instrument.UpiAppInstrument
import payment.instrument.VpaCollectInstrument
import resources.R
import app.theme.ApeTheme

@Composable
fun InstrumentIconView(instrument: PaymentInstrument) {
    val iconSize = ApeTheme.spacing.avatarSize
    // Clip and border both use CircleShape, so the border follows the same circle the content is
    // cut to.
    val iconModifier = Modifier
        .clip(CircleShape)
        .border(BorderStroke(ApeTheme.spacing.borderWidth, ApeTheme.colors.border), CircleShape)
        .size(iconSize)
    when (instrument) {
        is UpiAppInstrument -> {
            // A null anywhere in the chain (no selected app, no app, or no icon) leads to the
            // fallback branch. Otherwise the drawable is rasterised and converted to an
            // ImageBitmap for Compose.
            val upiAppIcon = instrument.selectedApp?.app?.icon?.toBitmap()?.asImageBitmap()
            if (upiAppIcon != null) {
                ApeAvatarBitmap(
                    modifier = iconModifier,
                    bitmap = upiAppIcon,
                    contentDescription = instrument.instrumentMode.mode
                )
            } else {
                ApeAvatarImage(
                    modifier = iconModifier,
                    image = painterResource(R.drawable.ic_bank_default),
                    contentDescription = instrument.instrumentMode.mode
                )
            }
        }

        is VpaCollectInstrument -> {
            ApeAvatarImage(
                modifier = iconModifier,
                image = painterResource(R.drawable.ic_upi_collect),
                contentDescription = instrument.instrumentMode.mode
            )
        }

        is NewCollectInstrument -> {
            ApeAvatarImage(
                modifier = iconModifier,
                image = painterResource(R.drawable.ic_upi_collect),
                contentDescription = instrument.instrumentMode.mode
            )
        }

        is BankAccountInstrument -> {
            val context = LocalContext.current.applicationContext
            // The URL asks for an image from the "banks" folder, keyed by the bank id and sized to
            // the avatar on both sides. If loading fails, the default bank drawable is shown
            // instead.
            ApeAvatarByUrl(
                modifier = iconModifier,
                url = ImageUrlBuilder(context)
                    .folder("banks")
                    .imageId(instrument.bankId)
                    .width(iconSize)
                    .height(iconSize)
                    .build(),
                error = painterResource(R.drawable.ic_bank_default),
                contentDescription = instrument.instrumentMode.mode
            )
        }

        else -> {
            ApeAvatarImage(
                modifier = iconModifier,
                image = painterResource(R.drawable.ic_bank_default),
                contentDescription = instrument.instrumentMode.mode
            )
        }
    }
}
