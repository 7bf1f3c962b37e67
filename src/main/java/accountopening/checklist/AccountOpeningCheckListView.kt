package accountopening.checklist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.image.ApeAsyncImage
import ape.text.ApeText
import app.ape.button.AldaNorFWPrimaryLarge
import app.kyc2.CheckListItem
import app.theme.ApeTheme
import imageurl.ImageUrlBuilder

/**
 * The account-opening checklist sheet: what to keep ready before the KYC starts, one row per item,
 * and the button that starts it.
 */
@Composable
fun AccountOpeningCheckListView(
    title: String,
    subTitle: String,
    checkListTitle: String,
    checkList: List<CheckListItem>,
    primaryButtonText: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(ApeTheme.spacing.space16),
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.space)
    ) {
        ApeText(text = title, style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary))
        ApeText(text = subTitle, style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary))
        ApeText(text = checkListTitle, style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textPrimary))
        checkList.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                ApeAsyncImage(
                    model = ImageUrlBuilder.build(LocalContext.current, item.imageSubUrl, ApeTheme.spacing.spaceXLarge, ApeTheme.spacing.spaceXLarge),
                    contentDescription = stringResource(R.string.kyc_checklist_image),
                    modifier = Modifier.size(ApeTheme.spacing.spaceXLarge)
                )
                ApeText(
                    text = item.title,
                    modifier = Modifier.padding(start = ApeTheme.spacing.space),
                    style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
                )
            }
        }
        val state = remember { ButtonStateHolder(true) }
        AldaNorFWPrimaryLarge(state = state, text = primaryButtonText, buttonStyle = ButtonStyle.BRAND_PRIMARY, onClick = onClick)
    }
}
