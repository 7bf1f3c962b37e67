/*
 * Renders a bottom sheet from a widget model collected out of a Hilt view model: a header, a
 * title, a subtitle of styled text runs, a titled table of bulleted sections, and two full-width
 * buttons. Styled text is built by converting each theme or model text style into a span style,
 * pushing it on an AnnotatedString builder, appending, then popping it in a finally block. Each
 * button runs its model callback and then the navigation pop, so the sheet closes after either
 * action. Keyboard focus is cleared whenever the screen composes.
 */
package app.ipo.bid

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoAnnotatedStringVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryBottomSheetViewModel
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryWidgetTableVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryWidgetVM
import app.theme.ApeTheme
import app.ape.button.AldaNorFWPrimaryLarge
import app.ui.buttons.fullWidthSecondaryLarge as AldaNorFWSecondaryLarge
import app.ipo.details.R
import typography.TextStyleMapper.toTextStyle as resolveTextStyle
import app.theme.ColorTokens.toColor as resolveColor
import ape.buttons.ButtonStyle
import ape.text.ApeText
import ape.text.BasicApeText

@Composable
fun BuildIpoAnnotatedString(vm: IpoAnnotatedStringVM, builder: AnnotatedString.Builder) {
    // pushStyle returns the index of the pushed style, and pop(index) removes that style and any
    // pushed after it, keeping the builder's style stack balanced for the runs that follow.
    val spanStyle = builder.pushStyle(
        toTextStyle(
            resolveTextStyle(vm.typographyType)
                .copy(color = resolveColor(vm.colorType))
        )
    )
    // The finally block pops the style even if the append throws, so a failed run does not leave
    // its style applied to later text.
    try {
        builder.append(vm.text)
    } finally {
        builder.pop(spanStyle)
    }
}

/**
 * Joins several styled runs into one builder, each keeping its own style. An empty list appends
 * nothing.
 */
@Composable
fun BuildIpoAnnotatedString(annotatedVMs: List<IpoAnnotatedStringVM>, builder: AnnotatedString.Builder) {
    annotatedVMs.forEachIndexed { index, vm ->
        BuildIpoAnnotatedString(vm, builder)

        // A space goes only between runs. For three runs "a", "b", "c" the result is "a b c", with
        // no trailing space. The space is appended after the previous style is popped, so it takes
        // none of the runs' styles.
        if (index < annotatedVMs.lastIndex) {
            builder.append(" ")
        }
    }
}

@Composable
private fun BulletWidget(builder: AnnotatedString.Builder, bulletText: String) {
    val token = ApeTheme

    val span = builder.pushStyle(
        toTextStyle(token.typography.body.copy(color = token.colors.body))
    )

    // The bullet is framed by tabs, giving "\t•\t" before the first run if the resource holds "•",
    // all in the theme's body style and colour.
    try {
        builder.append("\t")
        builder.append(bulletText)
        builder.append("\t")
    } finally {
        builder.pop(span)
    }
}

@Composable
fun IpoBottomSheetHeader(header: String)
{
    ApeText(
        text = header,
        modifier = Modifier
            .padding(vertical = ApeTheme.spacing.inner),
        style = ApeTheme.typography.header
            .copy(color = ApeTheme.colors.heading)
    )
}

@Composable
private fun IpoSwitchCategoryBottomSheetAnnotatedString(annotatedVMs: List<IpoAnnotatedStringVM>, showBullet: Boolean = false) {
    val bullet = stringResource(R.string.bullet)

    // The optional bullet is appended first, so it leads the line and ends up as a prefix to the
    // joined runs.
    val annotated = buildAnnotatedString {

        if (showBullet) {
            BulletWidget(this, bullet)
        }

        BuildIpoAnnotatedString(annotatedVMs, this)
    }

    BasicApeText(text = annotated)
}

@Composable
private fun IpoSwitchCategoryBottomSheetButtonWidget(
    primaryText: String,
    secondaryText: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onDone: () -> Boolean
)
{
    Column {
        // The model's click callback runs before onDone. onDone returns a Boolean, and that result
        // is ignored here.
        AldaNorFWPrimaryLarge(
            text = primaryText,
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = {
                onPrimaryClick()
                onDone()
            }
        )

        Spacer(modifier = Modifier.height(ApeTheme.spacing.base))

        AldaNorFWSecondaryLarge(
            text = secondaryText,
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = {
                onSecondaryClick()
                onDone()
            }
        )
    }
}

@Composable
fun IpoSwitchCategoryBottomSheetScreen(
    navHostController: NavHostController
)
{
    // This runs on every recomposition of the screen, not just the first time it is shown.
    hideKeyboardIfShowing()

    val vm = hiltViewModel<IpoSwitchCategoryBottomSheetViewModel>()

    // collectAsStateWithLifecycle collects the view model's state only while the lifecycle is at
    // least STARTED. Each new widget value recomposes the sheet.
    val widget by vm.state.collectAsStateWithLifecycle()

    // popBackStack returns whether a destination was popped, which matches the Boolean onDone the
    // buttons expect.
    IpoSwitchCategoryBottomSheetWidget(widget, onBack = { navHostController.popBackStack() })
}

@Composable
private fun IpoSwitchCategoryBottomSheetSubtitle(annotatedVMs: List<IpoAnnotatedStringVM>)
{
    IpoSwitchCategoryBottomSheetAnnotatedString(annotatedVMs)
}

@Composable
private fun IpoSwitchCategoryBottomSheetTable(table: IpoSwitchCategoryWidgetTableVM)
{
    Column {
        ApeText(
            text = table.title,
            style = ApeTheme.typography.body
                .copy(color = ApeTheme.colors.body)
        )

        // Each section becomes its own bulleted text block, and its items are joined by spaces
        // within that block.
        table.sections.forEach { section ->

            IpoSwitchCategoryBottomSheetAnnotatedString(
                section.items,
                showBullet = true
            )
        }
    }
}

@Composable
private fun IpoSwitchCategoryBottomSheetTitle(text: String)
{
    ApeText(
        text = text,
        style = ApeTheme.typography.title
            .copy(color = ApeTheme.colors.heading)
    )
}

@Composable
private fun IpoSwitchCategoryBottomSheetWidget(
    model: IpoSwitchCategoryWidgetVM,
    onBack: () -> Boolean
)
{
    // Spacing between blocks is fixed: base under the header, inner under the title, and section
    // spacing around the table.
    Column(
        modifier = Modifier.padding(ApeTheme.spacing.base)
    ) {

        IpoBottomSheetHeader(model.header)

        Spacer(modifier = Modifier.height(ApeTheme.spacing.base))

        IpoSwitchCategoryBottomSheetTitle(model.title)

        Spacer(modifier = Modifier.height(ApeTheme.spacing.inner))

        IpoSwitchCategoryBottomSheetSubtitle(model.subtitle)

        Spacer(modifier = Modifier.height(ApeTheme.spacing.section))

        IpoSwitchCategoryBottomSheetTable(model.categoryWidgetTableVM)

        Spacer(modifier = Modifier.height(ApeTheme.spacing.section))

        IpoSwitchCategoryBottomSheetButtonWidget(
            model.primaryCtaText,
            model.secondaryCtaText,
            model.onPrimaryCtaClick,
            model.onSecondaryCtaClick, onBack
        )
    }
}

// Carries the font, size, spacing, colour and decoration of a text style over to a span style.
fun toTextStyle(style: TextStyle): SpanStyle = SpanStyle(
    fontFamily = style.fontFamily,
    fontSize = style.fontSize,
    fontWeight = style.fontWeight,
    fontStyle = style.fontStyle,
    letterSpacing = style.letterSpacing,
    color = style.color,
    textDecoration = style.textDecoration
)

@Composable
private fun hideKeyboardIfShowing(){
    // Clearing focus releases the focused text field, which dismisses its software keyboard if one
    // is shown.
    LocalFocusManager.current.clearFocus()
}
