/*
 * Draws a horizontal divider with a description paragraph laid over its centre, ending in a
 * link-coloured learn-more phrase. The text is an annotated string whose only annotation, under
 * the caller's tag, spans the link phrase and carries the url. The click handler looks up that
 * annotation at the tapped offset and hands its url to onLearnMoreClick.
 */
package orders.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.ralritro.ApeSpacing
import app.theme.ApeTheme
import com.valdano.veldevia.common.util.formatLinkText

/** Renders the group order description. */
@Composable
fun GroupOrderDescriptionWidget(
    modifier: Modifier = Modifier,
    tag: String,
    url: String,
    onLearnMoreClick: (String) -> Unit,
) {
    // Box stacks its children, so the divider is drawn first and the centred description box is
    // painted over it. The surface background hides the line behind the text and leaves it visible
    // on either side.
    Box(
        modifier = modifier.padding(vertical = ApeSpacing.spacing.contentPadding()),
        contentAlignment = Alignment.Center,
    ) {
        // Seperator
        Divider(
            modifier = Modifier.testTag("test_tag_widget_line_widget"),
            color = ApeTheme.colors.divider(),
        )

        // Description
        Box(
            modifier =
                Modifier.padding(horizontal = ApeSpacing.spacing.horizontalPadding())
                    .background(ApeTheme.colors.surface()),
        ) {
            val annotatedText =
                buildAnnotatedString {
                    append(stringResource(R.string.group_order_description))
                    // The annotation opens just before the link text and pop() closes it, so only
                    // the learn-more characters carry the url.
                    pushStringAnnotation(tag = tag, annotation = url)
                    withStyle(SpanStyle(color = ApeTheme.colors.link())) {
                        append(formatLinkText(stringResource(R.string.learn_more)))
                    }
                    pop()
                }

            // The click lambda is remembered against the text, tag and callback, so it is rebuilt
            // only when one of them changes.
            ClickableText(
                text = annotatedText,
                modifier =
                    Modifier.padding(
                        horizontal = ApeSpacing.spacing.contentPadding(),
                        vertical = ApeSpacing.spacing.contentPadding(),
                    ),
                style = ApeTheme.typography.body().copy(color = ApeTheme.colors.textSecondary()),
                onClick =
                    remember(annotatedText, tag, onLearnMoreClick) {
                        { offset: Int ->
                            annotatedText.getStringAnnotations(tag, offset, offset).firstOrNull()
                                ?.let {
                                    // The item is the url pushed under the same tag. A tap on the
                                    // description sentence finds no annotation, firstOrNull yields
                                    // null, and nothing is called.
                                    onLearnMoreClick(it.item)
                                }
                        }
                    },
            )
        }
    }
}
