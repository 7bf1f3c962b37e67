/*
 * Renders a single tappable line made of a muted label followed by the disclaimer text in link
 * colour. A tap reports the disclaimer topic to the view model and then opens the bottom sheet it
 * was given. Opening the sheet runs in a coroutine scope tied to this composition. A small spacer
 * follows the text.
 */
package welnevo.overview.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import ape.text.BasicApeText
import app.resources4.StringIds
import app.theme.ApeTheme
import app.money.ShareInfoTopic
import kotlinx.coroutines.launch
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel

@Composable
fun WelneVoDisclaimerWidget(evbeRiaViewModel: WelneVoViewModel, state: ModalBottomSheetState) {
    // The click handler is not a coroutine, so the suspending show call needs a scope. This one is
    // remembered across recompositions and cancelled when the widget leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val disclaimerText = stringResource(StringIds.disclaimerText)
    BasicApeText(
        modifier =
            Modifier.clickable {
                // The topic click is reported first, and then the sheet is shown in a coroutine.
                evbeRiaViewModel.onInfoTopicClicked(ShareInfoTopic.DISCLAIMER)
                coroutineScope.launch { state.show() }
            }.padding(ApeTheme.spacing.medium),
        text =
            buildAnnotatedString {
                // The label span and then the text span are appended in this order, and no
                // separator is added between them here.
                withStyle(
                    style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textMuted).toSpanStyle(),
                ) {
                    append(stringResource(StringIds.disclaimerLabel))
                }
                withStyle(
                    style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textLink).toSpanStyle(),
                ) {
                    append(disclaimerText)
                }
            },
    )
    Spacer(modifier = Modifier.height(ApeTheme.spacing.xSmall))
}
