/*
 * Renders the header for an active IPO card: the logo and name, the minimum investment with its
 * lot size, the price range, the issue size when it is present, and an SME lot notice. All text is
 * built up front from the single ActiveIpoCard argument. It is then laid out in nested Columns
 * whose spacing separates the logo block, the investment block, the price row and the alert. The
 * formatted lot size is computed once and used by both the investment line and the SME notice, and
 * a few theme text styles are reused across several elements.
 */
package ipo.details.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.instrument.icon.ImageUrlBuilder
import app.ipo.details.ResIds
import app.ipo.details.SwotCategory
import app.ipo.home.PriceValuePair
import app.ui.util.empty
import app.theme.ApeTheme
import killswitch.formatFloat
import killswitch.formatInt
import app.viewmodel2.ActiveIpoCard
import avatar.ApeAvatarByUrl
import ape.text.ApeText
import ape.text.BasicApeText
import ui.alerts.ApeAlert

private val HeaderIconSize = 60.dp

@Composable
fun ObriMexHeader(
    activeIpoCard: ActiveIpoCard,
) {
    // A missing scripId falls back to String.empty(), so the icon URL builder always receives a
    // non-null value.
    val logoUrl = activeIpoCard.scripId ?: String.empty()
    val logoSize = 40.dp
    // A single price is shown when the range collapses to one value
    val priceRangeValue = if (activeIpoCard.priceRangeMin == activeIpoCard.priceRangeMax) {
        // Only priceRangeMin is formatted with showRupee = true in both branches, so the currency
        // mark appears once, before the lower bound. For example, min 95 and max 100 give the
        // formatted 95 with rupee, then " - ", then the plain formatted 100.
        formatFloat(activeIpoCard.priceRangeMin, showRupee = true)
    } else {
        "${formatFloat(activeIpoCard.priceRangeMin, showRupee = true)} - ${
            formatFloat(activeIpoCard.priceRangeMax)
        }"
    }
    // A null lot size becomes empty text instead of failing. This string feeds both the "/ N
    // shares" suffix and the SME notice argument.
    val lotSizeTxt = activeIpoCard.lotSize?.let { formatInt(it) } ?: String.empty()
    // titleStyle is reused for the company name and for the investment amount span, so both render
    // in the same title typography.
    val titleStyle = ApeTheme.typography.title().copy(
        color = ApeTheme.colors.textPrimary()
    )
    // Caption style for the lot-size suffix that follows the investment amount.
    val subtList = ApeTheme.typography.caption().copy(
        color = ApeTheme.colors.textSecondary()
    )
    val infoTextStyle = ApeTheme.typography.label().copy(
        color = ApeTheme.colors.textSecondary()
    )
    // The outer column applies the section horizontal padding. The column inside it spaces the
    // logo block, investment block, price row and alert apart by sectionSpacing.
    Column(
        modifier = Modifier
            .padding(horizontal = ApeTheme.spacing.sectionSpacing())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.sectionSpacing()),
            horizontalAlignment = Alignment.Start
        ) {
            // The logo and company name sit closer together, using itemSpacing instead of
            // sectionSpacing.
            Column(
                verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemSpacing()),
                horizontalAlignment = Alignment.Start
            ) {
                ApeAvatarByUrl(
                    url = ImageUrlBuilder.buildIconUrl(logoUrl),
                    placeholder = painterResource(SwotCategory.logoPlaceholder),
                    error = painterResource(SwotCategory.logoPlaceholder),
                    contentDescription = "Logo",
                    contentScale = ContentScale.Crop,
                    size = logoSize
                )
                ApeText(
                    text = activeIpoCard.scripName,
                    style = titleStyle
                )
            }

            val infoStringStartPart = formatFloat(activeIpoCard.minInvestment, showRupee = true)
            // One AnnotatedString holds two spans, the amount in title style and the lot suffix in
            // caption style. BasicApeText below takes this annotated text directly.
            val infoStringStart = buildAnnotatedString {
                withStyle(style = titleStyle.toSpanStyle()){
                    append(infoStringStartPart)
                }
                withStyle(style = subtList.toSpanStyle()) {
                    append(" / $lotSizeTxt shares")
                }
            }
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                ApeText(
                    text = "Minimum Investment",
                    style = infoTextStyle
                )
                BasicApeText(
                    text = infoStringStart
                )
            }
            // The end padding keeps the right-hand pair off the edge, while SpaceBetween pushes
            // the price range and the issue size to opposite sides.
            Row(
                modifier = Modifier
                    .padding(
                        end = ApeTheme.spacing.endSpacing()
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                PriceValuePair(
                    title = "Price Range",
                    value = priceRangeValue,
                    valueStyle = ApeTheme.typography.body().copy(color = ApeTheme.colors.textPrimary()),
                )
                // Issue size is left out entirely when null. Otherwise it is formatted with the
                // rupee mark and given the suffix " Cr".
                if (activeIpoCard.issueSize != null) {
                    PriceValuePair(
                        title = "Issue Size",
                        value = formatFloat(activeIpoCard.issueSize, showRupee = true) + " Cr",
                        valueStyle = ApeTheme.typography.body().copy(color = ApeTheme.colors.textPrimary()),
                    )
                }
            }

            // The SME notice is a formatted string resource that takes lotSizeTxt as its argument,
            // so it shows the same lot text as the investment line.
            if (activeIpoCard.isSme) {
                ApeAlert(
                    modifier = Modifier,
                    text = stringResource(
                        ResIds.smeLotSizeNotice,
                        lotSizeTxt
                    ),
                )
            }
        }
    }
}
