/*
 * Renders an analyst recommendations card. It shows a title row with an info button, then a
 * summary line built from the total analyst count. Below that is a two-column block where each
 * recommendation's label sits beside a horizontal bar sized by its percentage. The label column
 * reports its measured size into remembered state, and that width is subtracted from the screen
 * width to get the space the bars are scaled against. The size is only known after layout, so the
 * first pass scales bars against half the full screen width, and a later recomposition shrinks
 * them once the label width arrives.
 */
package welnevo.overview.ui


import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel

import app.analyst.AnalystRecommendations
import androidx.compose.material.ModalBottomSheetState
import app.theme.ApeTheme
import app.resources4.StringIds
import app.money.ShareInfoTopic
import ape.text.ApeText
import welnevo.fundamentals.ui.WelneVoFundamentalTitleWidget
import welnevo.fundamentals.ui.ScriptInfoButton
import kotlin.math.roundToInt

/**
 * The view model and sheet state go only to the info button, which also gets the same title string
 * as the heading.
 */
@Composable
fun WelneVoAnalystRecommendationsWidget(
    recommendationDataList: AnalystRecommendations,
    evbeRiaViewModel: WelneVoViewModel,
    onRetry: suspend () -> Unit = {},
    state: ModalBottomSheetState
) {
    // width the percentage bars are scaled against
    var barMaxWidth = 0f

    // Screen width comes from the current configuration in dp, so it is the whole screen width
    // rather than the width this column has after its padding.
    val configuration = LocalConfiguration.current
    val analystRecommendationsString = stringResource(id = StringIds.analyst_recommendations)
    val screenWidth = configuration.screenWidthDp.dp

    // Starts at zero and is written by the label column's onSizeChanged. Since it is remembered
    // state, each new size triggers a recomposition that recomputes barMaxWidth.
    var measuredSize by remember {
        mutableStateOf(IntSize.Zero)
    }

    // Indexed by bar position, so the first label and bar use greenBuy, the second textFeeble and
    // the third greenLight.
    val gradientColorList = listOf(
        ApeTheme.colors.greenBuy,
        ApeTheme.colors.textFeeble,
        ApeTheme.colors.greenLight,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ApeTheme.spacing.contentPadding,
                end = ApeTheme.spacing.contentPadding,
                top = ApeTheme.spacing.contentPadding,
            ),
    ) {
        //title section
        Row(
            modifier = Modifier
                .padding(
                    bottom = ApeTheme.spacing.sectionSpacing
                ),
            verticalAlignment = Alignment.Bottom
        ) {

            WelneVoFundamentalTitleWidget(
                text = stringResource(id = StringIds.analyst_recommendations)
            )

            ScriptInfoButton(
                shareInfo = ShareInfoTopic.ANALYST_RECOMMENDATIONS,
                modifier = Modifier
                    .padding(
                        bottom = ApeTheme.spacing.iconPadding,
                        start = ApeTheme.spacing.iconPadding
                    ),
                title = analystRecommendationsString,
                welneVoViewModel = evbeRiaViewModel,
                state = state
            )
        }

        // summary section
        ApeText(
            text = stringResource(
                id = StringIds.analysts_recommend_based_on_the_majority_of_opinions,
                recommendationDataList.totalNumber
            ),
            style = ApeTheme.typography
                .regular3Xs
                .copy(
                    color = ApeTheme.colors.textSecondary,
                )
        )

        // Separates the summary line from the label and bar block.
        Spacer(
            modifier = Modifier
                .height(
                    ApeTheme.spacing.sectionSpacing
                )
        )

        // Top margin for each row. The first is the gap from the top of its column and the others
        // are gaps between rows. Both columns share this list, so label i and bar i start at the
        // same offset.
        val labelMargins = listOf(
            ApeTheme.spacing.labelMargin,
            ApeTheme.spacing.itemSpacing,
            ApeTheme.spacing.itemSpacing,
        )

        // Labels go on the left and bars on the right, with contentPadding between the two
        // columns.
        Row(
            horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // recommendation labels
            ConstraintLayout(
                modifier = Modifier.onSizeChanged { measuredSize = it }
            ) {
                // Exactly three references exist, matching the three colors and three margins, so
                // every index in bars must be below three.
                val (line1, line2, line3) = createRefs()

                val referenceArray =
                    listOf(
                        line1, line2, line3
                    )

                // Each label is placed in the column by its index. The column's measured width is
                // what the bars lose from the available space.
                recommendationDataList.bars
                    .forEachIndexed { index, buyData ->
                        ApeText(
                            text = buyData.label,
                            style = ApeTheme.typography.regular3Xs.copy(
                                color = gradientColorList[index],
                            ),
                            modifier = Modifier
                                .constrainAs(referenceArray[index]) {
                                    // Each label sits below the previous label, and the first
                                    // sits at the top of the parent, so the labels form one
                                    // column from top to bottom.
                                    top.linkTo(
                                        anchor = if (index == 0) parent.top else referenceArray[index - 1].bottom,
                                        margin = labelMargins[index]
                                    )
                                }
                        )
                    }
            }

            // Recomputed on every composition from the latest measured label width. For example, a
            // 360 dp screen and a label column whose width converts to 80 dp give (360 − 80) / 2 =
            // 140 dp, so a 100 % bar is 140 dp long. Before any measurement the width is zero, and
            // the same screen gives 180 dp.
            barMaxWidth = (screenWidth.value - pxToDp(measuredSize.width)) / 2

            //percentage bars
            ConstraintLayout {
                // A separate layout with its own three references, stacked by the same rule as the
                // labels.
                val (line1, line2, line3) = createRefs()

                val barReference = listOf(
                    line1, line2, line3
                )

                recommendationDataList.bars
                    .forEachIndexed { index, buyData ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.sectionSpacing),
                            modifier = Modifier
                                .constrainAs(barReference[index]) {
                                    // The bars use the same column and the same margins as the
                                    // labels, so bar index i takes its color and spacing from the
                                    // same slot as label i.
                                    top.linkTo(
                                        anchor = if (index == 0) parent.top else barReference[index - 1].bottom,
                                        margin = labelMargins[index]
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // The divider acts as the bar: its thickness is contentPadding and its
                            // width is the percentage share of barMaxWidth. For example, 25 % of
                            // 140 dp gives 35 dp, and a zero percentage leaves only the text.
                            Divider(
                                modifier = Modifier
                                    .width((buyData.percentage / 100f * barMaxWidth).dp),
                                color = gradientColorList[index],
                                thickness = ApeTheme.spacing.contentPadding
                            )

                            // The percentage is rounded to the nearest whole number for display,
                            // so 66.6 shows as "67 %".
                            ApeText(
                                text = "${buyData.percentage.roundToInt()} %",
                                style = ApeTheme.typography
                                    .captionMedium
                                    .copy(
                                        color = ApeTheme.colors.textPrimary,
                                    )
                            )

                        }
                    }
            }
        }

        // Bottom spacing closes the card after the two columns.
        Spacer(
            modifier = Modifier
                .height(
                    ApeTheme.spacing.bottomSpacing
                )
        )

    }

}
