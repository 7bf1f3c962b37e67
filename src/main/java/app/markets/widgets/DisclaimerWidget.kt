/*
 * Shows the disclaimer as one clickable paragraph: the disclaimer text in the primary text colour,
 * then the title in the link colour. Only the title carries a string annotation. A tap inside the
 * title sends onClickInfo either the mapped remote config or, when info is null, a sheet built
 * from the local title and description strings.
 */
package app.markets.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.foundation.text.ClickableText
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import app.theme.ApeTheme
import com.valdano.markets.R
import ui.infosheet.InfoBottomSheetData
import ui.infosheet.InfoBottomSheetMapper
import ui.infosheet.RemoteConfig

@Composable
fun DisclaimerWidget(
    info: RemoteConfig?,
    onClickInfo: (InfoBottomSheetData) -> Unit
) {
    val title = stringResource(id = R.string.disclaimer_title)
    val description = stringResource(id = R.string.disclaimer_description)
    val value = stringResource(id = R.string.disclaimer_text)

    val style1 = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
    val style2 = ApeTheme.typography.body.copy(color = ApeTheme.colors.textLink)
    val text = buildAnnotatedString {
        withStyle(style = style1.toSpanStyle()) {
            append(value)
        }
        // The annotation is pushed after the body text is appended, so it covers only the title.
        // With a 40-character body and a 10-character title, it spans offsets 40 to 50. The title
        // string serves as both tag and value, so the tap lookup must query with that same string.
        pushStringAnnotation(tag = title, annotation = title)
        withStyle(style = style2.toSpanStyle()) {
            append(title)
        }
        pop()
    }

    ClickableText(
        text = text,
        modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
        onClick = { offset ->
            // Only taps on the annotated title open the info sheet
            text.getStringAnnotations(
                tag = title, start = offset, end = offset
            ).firstOrNull()?.let {
                // A non-null info takes priority. The local strings are used only as a fallback.
                onClickInfo(
                    info?.let { InfoBottomSheetMapper.toBottomSheetData(it) }
                        ?: InfoBottomSheetData(header = title, description = description)
                )
            }
        }
    )
}
