/*
 * Builds a help screen from a title bar, a link row, a divider and a note pinned to the bottom.
 * The link row asks the view model for a URL inside a coroutine and opens it once the URL arrives.
 * The note is one annotated string with two tagged spans. A tap is matched to a span by its
 * character offset, and the span's tag decides whether a web page is opened and the click logged,
 * or a support mail is started. Events from the view model are collected as state and passed to
 * the snackbar host.
 */
package helpscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.accounts.help.viewmodel.HelpViewModel
import com.valdano.veldevia.common.util.UrlUtils
import app.ape.divider.ApeDivider
import kotlinx.coroutines.launch
import accounts.profile.ui.navigationItem
import resources.StringResources
import app.killswitch.ui.SnackBarHost
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2

/**
 * Draws an accent bar next to the clickable note. Each tap is checked against both tags at the
 * tapped offset, so only taps inside a tagged span do anything. For example, a tap inside the
 * email span gets an empty list from the first lookup, so firstOrNull is null and nothing runs
 * there, while the second lookup finds the email annotation and sends the mail.
 */
@Composable
private fun bottomNoteWidget(viewModel: HelpViewModel) {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ApeTheme.spacing.medium)
            .background(ApeTheme.colors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The bar is 1.2 times the theme's bar height, so a bar height of 10 dp draws a 12 dp bar.
        Box(
            modifier = Modifier
                .width(ApeTheme.spacing.barWidth)
                .height(ApeTheme.spacing.barHeight * 1.2f)
                .background(ApeTheme.colors.indicator)
        )
        // The click handler looks up annotations on this instance by tag, so these tag strings
        // must match the ones pushed in annotatedString, or taps find nothing.
        val text = annotatedString()
        ClickableText(
            text = annotatedString(),
            modifier = Modifier
                .padding(ApeTheme.spacing.textPadding)
                .align(Alignment.CenterVertically),
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.bodyText),
        ) { offset ->
            // We check if there is an *URL* annotation attached to the text
            // at the clicked position
            text.getStringAnnotations(
                tag = "https://www.scores.gov.in/",
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                // The page is opened before the click is logged, and both happen only for offsets
                // inside the web-address span.
                UrlUtils.openUrl(context, "https://www.scores.gov.in/")
                viewModel.logScoresClicked()
            }


            text.getStringAnnotations(
                tag = "grievances@broker.example",
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                // The support mail is given a one-element recipient array holding the tagged
                // address.
                viewModel.sendSupportMail(context, arrayOf("grievances@broker.example"))
            }

        }

    }

}

@Composable
fun helpScreen(
    navHostController: NavHostController,
    model: HelpViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
) {

    val context = LocalContext.current
    // This scope is tied to the composition, so a launched fetch is cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // The value is null until the view model's flow emits, so the snackbar host first gets null
    // messages.
    val events by model.events.collectAsState(initial = null)

    Scaffold(topBar = {
        ApeTitleBarL2(
            title = stringResource(id = StringResources.helpTitle), onBackClick = { onBackPressed() },
        )
    }, snackbarHost = {
        SnackBarHost(
            snackbarHostState = it, messages = events
        )
    }) {


        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            navigationItem(title = stringResource(id = StringResources.helpLink),
                onClick = {
                    scope.launch {
                        // fetchUserConfig suspends, so the browser opens only after the URL has
                        // been returned.
                        val url = model.fetchUserConfig()
                        UrlUtils.openUrl(context, url)
                    }
                })

            ApeDivider()

            // weight(1f) makes this column take the remaining height, and Bottom arrangement then
            // pushes the note to the screen's lower edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                bottomNoteWidget(model)
            }

        }


    }
}

/**
 * Joins four string resources into one text and gives the email part and the web part both a tag
 * and link styling.
 */
@Composable
private fun annotatedString(): AnnotatedString {
    val linkTextStyle: TextStyle = ApeTheme.typography.link.copy(
        color = ApeTheme.colors.primary
    )
    val annotatedString = buildAnnotatedString {
        append(stringResource(id = StringResources.bottomNoteStart))

        // We attach this annotation to the following content
        // until `pop()` is called
        pushStringAnnotation(
            tag = "grievances@broker.example", annotation = "grievances@broker.example"
        )
        // withStyle takes a SpanStyle, so the link TextStyle is copied field by field; any
        // paragraph-level settings of that style are not applied.
        withStyle(
            style = SpanStyle(
                fontFamily = linkTextStyle.fontFamily,
                fontSize = linkTextStyle.fontSize,
                fontWeight = linkTextStyle.fontWeight,
                fontStyle = linkTextStyle.fontStyle,
                letterSpacing = linkTextStyle.letterSpacing,
                color = linkTextStyle.color,
                textDecoration = linkTextStyle.textDecoration
            )
        ) {
            append(stringResource(id = StringResources.bottomNoteEmail))
        }

        // pop closes the email annotation, so the middle text carries no tag; without it, taps on
        // that text would also start a mail.
        pop()

        append(stringResource(id = StringResources.bottomNoteMiddle))

        pushStringAnnotation(
            tag = "https://www.scores.gov.in/", annotation = "https://www.scores.gov.in/"
        )
        withStyle(
            style = SpanStyle(
                fontFamily = linkTextStyle.fontFamily,
                fontSize = linkTextStyle.fontSize,
                fontWeight = linkTextStyle.fontWeight,
                fontStyle = linkTextStyle.fontStyle,
                letterSpacing = linkTextStyle.letterSpacing,
                color = linkTextStyle.color,
                textDecoration = linkTextStyle.textDecoration
            )
        ) {
            append(stringResource(id = StringResources.bottomNoteScores))
        }
        // This closes the web annotation, so any text appended later would not open the page.
        pop()

    }
    return annotatedString
}
