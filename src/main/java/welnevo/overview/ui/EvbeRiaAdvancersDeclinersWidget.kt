/*
 * Shows the market's advancer and decliner counts as two percentage labels over a bar drawn from
 * the raw counts. The percentages are worked out before layout, from counts that default to 0, so
 * a null model gives 0% instead of failing. The title is always shown; the labels and bar appear
 * only when the model is present. The bar gets its own counts from the model rather than the
 * percentages.
 */
package welnevo.overview.ui

import ixsavo.DrawAdvanceDecliners
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.resources.AdvanceDeclineStringIds
import app.resources4.StringIds
import app.theme.ApeTheme
import com.valdano.veldevia.common.util.formatTwoDecimals
import welnevo.WelneVoAdvancersDeclinersWidgetModel
import welnevo.fundamentals.ui.WelneVoFundamentalTitleWidget

@Composable
fun EvbeRiaAdvancersDeclinersWidget(advanceDeclineInfo: WelneVoAdvancersDeclinersWidgetModel?) {
    val advancer = advanceDeclineInfo?.advancers ?: 0
    val decliner = advanceDeclineInfo?.decliners ?: 0
    val neutral = advanceDeclineInfo?.neutral ?: 0
    // Neutral counts are part of the total, so the two percentages shown add up to less than 100
    // whenever neutral is above zero. For example, 3 advancers, 1 decliner and 1 neutral give a
    // total of 5, which shows 60% and 20%.
    val total = advancer + decliner + neutral
    // A zero total is divided as 1 so that empty data shows 0%
    val advancerPercentage = 100 * (advancer.toFloat() / if (total == 0) 1f else total.toFloat())
    val declinerPercentage = 100 * (decliner.toFloat() / if (total == 0) 1f else total.toFloat())

    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(
                start = ApeTheme.spacing.medium,
                top = ApeTheme.spacing.medium,
                end = ApeTheme.spacing.medium,
                bottom = ApeTheme.spacing.medium
            ),
    ) {

        WelneVoFundamentalTitleWidget(stringResource(StringIds.advancersDeclinersTitle))
        // Everything inside this block is skipped when the model is null, so null data shows only
        // the title and the percentages computed above go unused.
        advanceDeclineInfo?.run {
            Column {
                // SpaceBetween puts the advancer column at the start edge and the decliner column
                // at the end edge of the full-width row.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = ApeTheme.spacing.large),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Column(modifier = Modifier.padding(bottom = ApeTheme.spacing.small)) {
                        ApeText(
                            text = stringResource(AdvanceDeclineStringIds.advancersLabel),
                            style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textPrimary),
                        )
                        ApeText(
                            text = "${advancerPercentage.formatTwoDecimals()}%",
                            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
                        )
                    }
                    Column {
                        ApeText(
                            text = stringResource(AdvanceDeclineStringIds.declinersLabel),
                            style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.accent),
                        )
                        ApeText(
                            text = "${declinerPercentage.formatTwoDecimals()}%",
                            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
                        )
                    }
                }

                // The bar gets the raw counts as floats, not the percentages. A null field falls
                // back to 0f, the same default used for the text above.
                DrawAdvanceDecliners(
                    modifier = Modifier.fillMaxWidth()
                        .height(ApeTheme.spacing.large)
                        .shadow(ApeTheme.spacing.elevation, RectangleShape),
                    advance = this@run.advancers?.toFloat() ?: 0f,
                    decline = this@run.decliners?.toFloat() ?: 0f,
                    neutral = this@run.neutral?.toFloat() ?: 0f,
                )
            }
        }
    }
}
