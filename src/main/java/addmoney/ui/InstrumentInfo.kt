/*
 * Shows a one-line strip that lists the user's bank accounts beside the logo of the first one, and
 * renders nothing when the list is empty. A label is formatted for every account, the labels are
 * joined with " | ", and the result is inserted into a string resource. The text takes the
 * remaining width and is ellipsised, while a small circular logo sits at the end. The instrument
 * is used only for the logo's content description.
 */
package addmoney.ui

import app.banking.BankAccount
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.transaction.display.PaymentLabels
import ape.image.ApeImage
import imageurl.ImageUrlBuilder
import payment.instrument.PaymentInstrument
import resources.R
import app.theme.ApeTheme

@Composable
fun InstrumentInfoView(
    instrument: PaymentInstrument,
    accountDetails: List<BankAccount>,
) {
    // This check is also what keeps first() below from throwing on an empty list.
    if (accountDetails.isNotEmpty()) {
        Row(
            modifier = Modifier
                .background(ApeTheme.colors.background)
                .padding(vertical = ApeTheme.spacing.rowPadding, horizontal = ApeTheme.spacing.contentSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(
                    R.string.bank_accounts_info,
                    accountDetails.joinToString(" | ") {
                        PaymentLabels.formatAccountLabel(it.bankName, it.maskedAccountNumber)
                    }
                ),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = ApeTheme.spacing.contentSpacing),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ApeTheme.typography.labelStyle.copy(color = ApeTheme.colors.textPrimary),
            )
            // Only the first account's logo appears, even when several accounts are listed in the
            // text.
            val account = accountDetails.first()
            val imageModifier = Modifier
                .size(ApeTheme.spacing.contentSpacing)
                .clip(CircleShape)
                .border(BorderStroke(ApeTheme.spacing.borderWidth, ApeTheme.colors.border), CircleShape)
            val context = LocalContext.current.applicationContext
            // The logo is requested and drawn at contentSpacing on both sides, so it is square
            // before the circle clip is applied.
            ApeImage(
                url = ImageUrlBuilder(context)
                    .folder("banks")
                    .imageId(account.bankId)
                    .width(ApeTheme.spacing.contentSpacing)
                    .height(ApeTheme.spacing.contentSpacing)
                    .build(),
                contentDescription = instrument.instrumentMode.mode,
                modifier = imageModifier
            )
        }
    }
}
