/*
 * Renders an error bottom sheet with a centred title and subtitle, then a primary and a tertiary
 * button, separated by theme spacing. The public KycErrorSheet passes its arguments to the private
 * MainContent with a bare Modifier, and MainContent delegates the two texts to TitleSubTitle.
 * Button labels come from fixed string resources rather than from the arguments, and clicks are
 * forwarded unchanged to the caller's callbacks. The showSecondary flag only feeds the primary
 * button's state holder.
 */
package accountopening.checklist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ape.button.AldaNorFWPrimaryLarge
import te.AldaNorFWTertiaryLarge
import app.theme.ApeTheme
import resources.UpdateAppStrings
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.text.ApeText
import java.util.Locale

@Composable
fun KycErrorSheet(
    title: String,
    subTitle: String,
    showSecondary: Boolean,
    onPrimaryCTAClicked: () -> Unit,
    onTertiaryCTAClicked: () -> Unit
) {
    MainContent(
        modifier = Modifier,
        title = title,
        subTitle = subTitle,
        showSecondary = showSecondary,
        onPrimaryCTAClicked = onPrimaryCTAClicked,
        onTertiaryCTAClicked = onTertiaryCTAClicked
    )
}

@Composable
private fun MainContent(
    modifier: Modifier,
    title: String,
    subTitle: String,
    showSecondary: Boolean,
    onPrimaryCTAClicked: () -> Unit,
    onTertiaryCTAClicked: () -> Unit
) {
    // The horizontal section padding is chained after whatever modifier the caller passes, so the
    // caller's modifiers apply first.
    Column(
        modifier = modifier
            .then(Modifier.padding(horizontal = ApeTheme.spacing.sectionSpacing()))
    ) {
        // buttons
        val primary : ButtonStateHolder = remember {
            ButtonStateHolder(
                isPrimary = true,
                isSecondary = showSecondary
            )
        }
        // The tertiary holder is fixed as primary and never secondary, whatever the caller passes.
        val tertiary : ButtonStateHolder = remember {
            ButtonStateHolder(
                isPrimary = true,
                isSecondary = false
            )
        }

        // Top gap before the title, using the same section spacing as the side padding.
        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.sectionSpacing())
        )
        TitleSubTitle(Modifier, title, subTitle)

        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.sectionSpacing())
        )
        // The label is uppercased with Locale.ROOT so casing does not follow device-locale rules
        // such as the Turkish dotted i.
        AldaNorFWPrimaryLarge(
            state = primary,
            text = stringResource(
                id = UpdateAppStrings.primaryCtaText
            ).uppercase(Locale.ROOT),
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = { onPrimaryCTAClicked() }
        )

        // The smaller item spacing keeps the two buttons closer together than the gaps around the
        // text block.
        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.itemSpacing())
        )

        AldaNorFWTertiaryLarge(
            state = tertiary,
            text = stringResource(
                id = UpdateAppStrings.tertiaryCtaText
            ).uppercase(Locale.ROOT),
            onClick = { onTertiaryCTAClicked() }
        )

        // Bottom spacing closes the sheet below the last button.
        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.bottomSpacing())
        )
    }
}

@Composable
private fun TitleSubTitle(
    modifier: Modifier,
    title: String,
    subTitle: String,
){
    Column(
        modifier = modifier
    ) {
        // Both texts use centred alignment, with primary and secondary text colours setting the
        // title apart from the subtitle.
        ApeText(
            text = title,
            modifier = Modifier,
            style = ApeTheme.typography.title().copy(
                color = ApeTheme.colors.textPrimary(),
                textAlign = TextAlign.Center
            )
        )

        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.itemSpacing())
        )
        ApeText(
            text = subTitle,
            style = ApeTheme.typography.subtitle().copy(
                color = ApeTheme.colors.textSecondary(),
                textAlign = TextAlign.Center
            )
        )
    }
}
