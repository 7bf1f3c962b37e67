/*
 * Renders an info bottom sheet from InfoBottomSheetData as a padded column holding one lazy list.
 * The list's first item shows the optional header and description, and each content entry follows
 * as its own item. Each entry is drawn by breakingWidget, which stacks title and subtitle as
 * separate texts, or by nonBreakingWidget, which joins them into one annotated string so they flow
 * together. The back button pops navHostController's back stack rather than being left to the
 * default handler.
 */
package app.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.navigation.NavHostController
import ape.text.ApeText
import ape.text.BasicApeText
import app.theme.ApeTheme
import app.theme.toColor
import ui.infosheet.InfoBottomSheetData
import ui.infosheet.InfoContent
import ui.infosheet.InfoContentType
import typography.toTextStyle

@Composable
fun infoBottomSheet(
    infoData: InfoBottomSheetData,
    navHostController: NavHostController
) {
    // Back presses are consumed here and pop the top destination of navHostController.
    BackHandler {
        navHostController.popBackStack()
    }

    val currentModifier = Modifier
    Column(
        modifier = currentModifier.fillMaxWidth().padding(
            start = ApeTheme.spacing.contentSpacing(),
            end = ApeTheme.spacing.contentSpacing(),
            bottom = ApeTheme.spacing.contentSpacing()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Adds the top gap by hand, because the column's padding covers only start, end and
        // bottom.
        Spacer(currentModifier.height(ApeTheme.spacing.contentSpacing()))
        // Header section
        LazyColumn {
            item {
                // Header and description share one list item; each is skipped when null, and each
                // one shown is followed by a headerSpacing gap.
                if (infoData.header != null) {
                    ApeText(
                        text = infoData.header,
                        style = ApeTheme.typography.headerStyle().copy(
                            color = ApeTheme.colors.headerTextColor()
                        )
                    )
                    Spacer(currentModifier.height(ApeTheme.spacing.headerSpacing()))
                }
                if (infoData.description != null) {
                    ApeText(
                        text = infoData.description,
                        style = ApeTheme.typography.bodyStyle().copy(
                            color = ApeTheme.colors.bodyTextColor()
                        )
                    )
                    Spacer(currentModifier.height(ApeTheme.spacing.headerSpacing()))
                }
            }

            // Unknown content types are rendered like non-breaking ones.
            infoData.content?.let { data ->
                for (content in data) {
                    // Each content entry gets its own item with a trailing contentSpacing gap, so
                    // three entries yield four list items, counting the header item that is always
                    // created.
                    item {
                        // A type other than these three draws nothing but still gets the spacer
                        // below it.
                        when (content.type) {
                            InfoContentType.BREAKING -> breakingWidget(content)
                            InfoContentType.NON_BREAKING -> nonBreakingWidget(content)
                            InfoContentType.UNKNOWN -> nonBreakingWidget(content)
                            else -> {}
                        }
                        Spacer(currentModifier.height(ApeTheme.spacing.contentSpacing()))
                    }
                }
            }
        }
    }

}

@Composable
fun breakingWidget(data: InfoContent) {
    val currentModifier = Modifier
    ApeText(
        text = data.title,
        style = data.titleTypography.toTextStyle().copy(
            color = data.titleColor.toColor()
        )
    )
    // Title and subtitle are separate texts here, so the subtitle always starts below the title,
    // after a titleSpacing gap.
    Spacer(currentModifier.height(ApeTheme.spacing.titleSpacing()))
    ApeText(
        text = data.subtitle,
        style = ApeTheme.typography.bodyStyle().copy(
            color = ApeTheme.colors.bodyTextColor()
        )
    )
}

@Composable
fun nonBreakingWidget(data: InfoContent) {
    // The title keeps the entry's own typography and colour, while the subtitle uses the theme
    // body style, matching breakingWidget.
    val titleSpan = data.titleTypography.toTextStyle().copy(
        color = data.titleColor.toColor(),
    )

    val subtitleSpan = ApeTheme.typography.bodyStyle().copy(
        color = ApeTheme.colors.bodyTextColor(),
    )

    // Only span styles are kept, so both styles' paragraph settings are dropped and the subtitle
    // runs on straight after the title, with no separator, in one text.
    val message = buildAnnotatedString {
        withStyle(titleSpan.toSpanStyle()) {
            append(data.title)
        }

        withStyle(subtitleSpan.toSpanStyle()) {
            append(data.subtitle)
        }
    }
    BasicApeText(text = message)
}
