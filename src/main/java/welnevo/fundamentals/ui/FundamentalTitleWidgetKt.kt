/*
 * Builds the title and description texts for the fundamentals screens from the theme's typography
 * and colours. The title widget joins a main title and a sub text into one styled string drawn by
 * a single text element. The description widget draws body text in the secondary colour at normal
 * weight.
 */
package welnevo.fundamentals.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.ui.util.empty
import ape.text.ApeText
import ape.text.BasicApeText
import app.theme.ApeTheme

@Composable
fun WelneVoFundamentalTitleWidget(
    text: String,
    modifier: Modifier = Modifier,
    subText: String = String.empty(),
) {
    val mainTitleStyle = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)

    val subTextStyle = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textSecondary)

    // Title and sub text share one text, each in its own style
    val annotatedString: AnnotatedString = AnnotatedString.Builder()
        .apply {
            withStyle(mainTitleStyle.toSpanStyle()) {
                append(text)
            }
            // The sub text is appended straight after the title with no separator added here, so
            // any spacing must come from the strings themselves.
            withStyle(subTextStyle.toSpanStyle()) {
                append(subText)
            }
        }
        .toAnnotatedString()

    BasicApeText(annotatedString, modifier)
}

@Composable
fun WelneVoFundamentalDescriptionWidget(text: String, modifier: Modifier = Modifier) {
    ApeText(
        text,
        modifier,
        ApeTheme.typography.body.copy(
            color = ApeTheme.colors.textSecondary,
            fontWeight = FontWeight.Normal,
        ),
    )
}
