/*
 * Draws the support section of a transaction screen. It is a top-aligned, start-aligned column: a
 * bold title, then an FAQ row and a contact-support row, then bottom spacing. The caller supplies
 * the title and the outer modifier. The caller also supplies both click callbacks, which are
 * forwarded unchanged to their rows. Row labels come from string resources and icons from
 * ResourceIcons, so only the title text varies per call.
 */
package app.transaction.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import ape.text.ApeText
import payments.ui.DrawNavigationListSingle

/**
 * Has no state of its own; each recomposition redraws from the given arguments.
 */
@Composable
fun TransactionSupportView(
    modifier: Modifier,
    title: String,
    onFaqClick: () -> Unit,
    onContactSupportClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top, // Aligns children vertically from the top
        horizontalAlignment = Alignment.Start // Aligns children horizontally from the start
    ) {
        // The title takes its padding, typography, color and bold weight from ApeTheme.
        ApeText(
            title,
            modifier = Modifier.padding(ApeTheme.spacing.titlePadding()),
            style = ApeTheme.typography.titleStyle().copy(
                color = ApeTheme.colors.titleColor(),
                fontWeight = FontWeight.Bold
            )
        )
        // FAQ row; tapping it invokes onFaqClick.
        DrawNavigationListSingle(
            title = stringResource(ResourceIdTable.faqTitle),
            iconId = app.resources3.ResourceIcons.faq,
            onClick = onFaqClick
        )
        // Contact-support row; tapping it invokes onContactSupportClick.
        DrawNavigationListSingle(
            title = stringResource(ResourceIdTable.contactSupportTitle),
            iconId = app.resources3.ResourceIcons.contactSupport,
            onClick = onContactSupportClick
        )
        // The spacer's only size comes from its bottom padding, which leaves theme-defined empty
        // space below the last row.
        Spacer(
            modifier = Modifier.padding(
                bottom = ApeTheme.spacing.bottomPadding()
            )
        )


    }

}
