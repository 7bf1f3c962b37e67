/*
 * Builds a colored header for a transaction screen: it sets the status bar color, then draws a
 * title bar that only offers a close action, a box with icon, title, optional HTML subtitle, date
 * and optional trailing content, and finally a divider. One backgroundColor feeds the status bar,
 * the title bar and the box, so the three read as a single colored block.
 */
package app.transaction.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import ape.text.ApeHtmlText
import ape.titlebar.ApeTitleBarPresenter
import app.theme.ApeTheme
import systemui.StatusBarColor as SetStatusBarColor
import app.ui.util.empty

/**
 * The box is at least this tall even when only the icon, title and date are present; taller
 * content makes it grow.
 */
private val HeaderMinHeight = 164.dp

/**
 * A single shared instance used as the default, so the header can tell by identity whether a
 * caller passed trailing content; a caller's own empty lambda is a different object and still gets
 * the spacers around it.
 */
private val EmptyTrailingContent: @Composable () -> Unit = {}

@Composable
fun TransactionHeaderView(
    title: String,
    titleColor: Color,
    subtitle: String = String.empty(),
    subtitleColor: Color,
    backgroundColor: Color,
    dateText: String,
    icon: @Composable () -> Unit,
    onBackClick: () -> Unit,
    trailingContent: @Composable () -> Unit = EmptyTrailingContent
) {
    // Paints the status bar in the header color so the color runs up to the top of the screen.
    SetStatusBarColor(backgroundColor)
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title bar has an empty title and only its close icon, which leaves the page; it
        // extends the header color above the content.
        ApeTitleBarPresenter(
            title = String.empty(),
            onCloseClick = onBackClick,
            backgroundColor = backgroundColor
        )
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = HeaderMinHeight)
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(horizontal = ApeTheme.spacing.large, vertical = ApeTheme.spacing.medium)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                icon()
                Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                ApeText(
                    text = title,
                    style = ApeTheme.typography.title.copy(color = titleColor)
                )
                // The subtitle is rendered as HTML; the empty default skips both the text and its
                // spacer, so the date sits one small gap below the title.
                if (subtitle.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                    ApeHtmlText(
                        modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
                        html = subtitle,
                        style = ApeTheme.typography.body.copy(
                            color = subtitleColor,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                ApeText(
                    text = dateText,
                    modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
                    style = ApeTheme.typography.caption.copy(
                        color = ApeTheme.colors.textSecondary,
                        textAlign = TextAlign.Center
                    )
                )
                // Compares by reference, not by value, against the sentinel; only real trailing
                // content gets a medium gap above and a small gap below.
                if (trailingContent !== EmptyTrailingContent) {
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
                    trailingContent()
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                }
            }
        }
    }
    // The divider sits outside the Column, so where it lands depends on the layout the caller puts
    // this header in.
    Divider(color = ApeTheme.colors.divider)
}
