/*
 * Renders a pivot-level card: a title with a chevron, a description, a row of resistance levels,
 * the pivot price between two icons, a row of support levels, a styled footnote and, when the
 * first support has a price, a sentence comparing the live last traded price with it.
 * showPivotLevelWidget reads the level lists and pivot from the passed model and the live price
 * from the view model's ltpFlow. It draws each level through showPivotItem and builds the
 * comparison text in describePivotLevel. Missing prices go to the format helpers with "-" as the
 * fallback text.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ape.text.ApeText
import app.theme.ApeTheme
import app.resources4.IconResources
import app.resources4.StringIds
import app.callavo.WelneVoPivotModelVM
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import com.valdano.veldevia.common.util.formatDoubleOrPlaceholder
import com.valdano.veldevia.common.util.formatFloatOrPlaceholder
import events.ui.EvbeRiaEventsInfoWidget
import androidx.compose.material.ModalBottomSheetState
import app.bolt.models.LTPEvent
import welnevo.PivotLevel
import app.layout2.WelneVoBasicInfo

/*
* This is the pivot level ui widget.
* */
@Composable
fun showPivotLevelWidget(
    data: WelneVoPivotModelVM,
    evbeRiaBasicInfoVM: WelneVoBasicInfo,
    model: WelneVoViewModel = hiltViewModel(),
    state: ModalBottomSheetState
){
    // The delegated state is collected with lifecycle awareness, so each new emission of ltpFlow
    // recomposes this function and rebuilds the comparison sentence below.
    val ltp by model.ltpFlow.collectAsStateWithLifecycle()
    val titleId = StringIds.pivot_level_title
    stringResource(titleId)
    Column(
        modifier = Modifier.fillMaxWidth()
    ){
                // The header row takes the horizontal padding on both sides plus headerTop above,
                // so the title lines up with the description and level rows beneath it.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemGap()),
                    modifier = Modifier.padding(
                        start = ApeTheme.spacing.horizontal(),
                        end = ApeTheme.spacing.horizontal(),
                        top = ApeTheme.spacing.headerTop()
                    )
                ){
                    montserratTitleWithChevronText(
                        title = stringResource(titleId)
                    )
                }
                Spacer(modifier = Modifier.height(ApeTheme.spacing.titleGap()))
                ApeText(
                    stringResource(StringIds.pivot_level_desc),
                    style = ApeTheme.typography.body().copy(color = ApeTheme.colors.textSecondary()),
                    modifier = Modifier.padding(start = ApeTheme.spacing.horizontal(), end = ApeTheme.spacing.horizontal())
                )
                Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap()))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = ApeTheme.spacing.horizontal(), end = ApeTheme.spacing.horizontal())
                ){
                    // Resistance levels are drawn in list order and spread edge to edge by
                    // SpaceBetween, so the gaps change with the number of entries; an empty list
                    // leaves an empty row.
                    for(item in data.resistanceList) {
                        showPivotItem(item)
                    }
                }
                Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap()))
                val iconId = IconResources.ic_pivot
                val iconDescriptionId = StringIds.pivot_icon_desc
                // This row has no horizontal padding, unlike the level rows, so the two icons sit
                // at the full-width edges with the pivot value centred between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Image(painter = painterResource(iconId), contentDescription = stringResource(iconDescriptionId))
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        ApeText(
                            stringResource(StringIds.pivot_label),
                            style = ApeTheme.typography.body().copy(color = ApeTheme.colors.textSecondary())
                        )
                        // The pivot price is passed through the safe-call chain, so a null
                        // pivotLevel or price reaches the formatter as null with "-" as its
                        // fallback text.
                        ApeText(
                            formatDoubleOrPlaceholder(data.pivotLevel?.price?.value,"-"),
                            style = ApeTheme.typography.highlight()
                        )
                    }
                    Image(painter = painterResource(iconId), contentDescription = stringResource(iconDescriptionId))
                }
                Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap()))
                // Support levels mirror the resistance row below the pivot, using the same cell
                // layout and spacing.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = ApeTheme.spacing.horizontal(), end = ApeTheme.spacing.horizontal())
                ){
                    for(item in data.supportList){
                        showPivotItem(item)
                    }
                }
                Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap()))
                showPivotNote()
                Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap()))
                // supportList must hold at least one entry here. The sentence is shown only when
                // S1 has a price, and that is what lets describePivotLevel unwrap S1 with !! and
                // format it.
                if (data.supportList[0].price?.value != null) {
                    describePivotLevel(evbeRiaBasicInfoVM, ltp, data).let {
                        EvbeRiaEventsInfoWidget(it)
                    }
                }
                Spacer(modifier = Modifier.height(ApeTheme.spacing.bottomGap()))
        }
}

// Builds a sentence comparing the last traded price with the first support level.
@Composable
fun describePivotLevel(
    evbeRiaBasicInfoVM: WelneVoBasicInfo,
    ltp: LTPEvent,
    data: WelneVoPivotModelVM
): String {
    // Equality keeps this default status. With S1 at 100.0, an ltp of 101.5 picks the above
    // string, 98.0 picks the below string, and exactly 100.0 keeps this one.
    var currentStatus = stringResource(StringIds.ind_curr_trading_S1)
    if (ltp.ltp > data.supportList[0].price?.value!!) {
        currentStatus = stringResource(StringIds.ind_curr_above_S1)
    } else if (ltp.ltp < data.supportList[0].price?.value!!) {
        currentStatus = stringResource(StringIds.ind_curr_below_S1)
    }
    // The sentence reads "<instrumentName> at <ltp> is trading <status> its support S1 <S1>". Only
    // the numbers go through the format helpers with "-" as fallback, and the instrument name is
    // appended as it is.
    val desc= buildString {
        val scripName = evbeRiaBasicInfoVM.instrumentName
        val ltpval = formatFloatOrPlaceholder(ltp.ltp,"-")
        append(scripName)
        append(" at ")
        append(ltpval)
        append(" is trading ")
        append(currentStatus)
        append(" its support S1 ")
        append(data.supportList[0].price!!.value?.let { s1 ->
            formatDoubleOrPlaceholder(s1, "-")
        })
    }
    return desc
}

/**
 * Draws the footnote as one Text built from an annotated string. The label takes the highlight
 * style and the note text takes the note style, both in the secondary colour, so the two parts
 * wrap together as a single paragraph.
 */
@Composable
fun showPivotNote() {
        val boldedTextStyle = ApeTheme.typography.highlight().copy(color = ApeTheme.colors.textSecondary()).toSpanStyle()
        val normalTextStyle = ApeTheme.typography.note().copy(color = ApeTheme.colors.textSecondary()).toSpanStyle()
        val footnoteText = stringResource(StringIds.pivot_note_text)
        val footerLabel = stringResource(StringIds.pivot_note_label)
        val annotatedText= buildAnnotatedString {
            withStyle(boldedTextStyle) {
                append(footerLabel)
            }
            withStyle(normalTextStyle) {
                append(footnoteText)
            }
        }
        Text(
            text = annotatedText,
            modifier = Modifier.padding(start = ApeTheme.spacing.horizontal(), end = ApeTheme.spacing.horizontal()),
        )
}

/**
 * Draws one level cell as a centred column: the label in tertiary colour above the price in
 * primary colour, with a null label shown as empty text.
 */
@Composable
fun showPivotItem(item: PivotLevel){
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        ApeText(item.label ?: "", style = ApeTheme.typography.label().copy(color = ApeTheme.colors.textTertiary()))
        Spacer(modifier = Modifier.height(ApeTheme.spacing.itemGap()))
        ApeText(formatDoubleOrPlaceholder(item.price?.value,"-"), style = ApeTheme.typography.value().copy(color = ApeTheme.colors.textPrimary()))
    }

}

/** A card's title in the title style, followed by a chevron. */
@Composable
fun montserratTitleWithChevronText(title: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ApeText(title, style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary))
        // A null contentDescription marks the chevron as decorative, so accessibility services
        // announce only the title.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = ApeTheme.colors.iconSecondary)
    }
}
