/*
 * Renders a collapsible advanced-options section: a clickable header row with a label and a
 * drop-down arrow, and below it the caller's composables, shown only while expanded. The container
 * keeps no expansion state of its own. A click reports the toggled value through
 * onAdvanceOptionClick, and the caller must pass the new expanded flag back for anything to
 * change. The arrow rotation and the list's appearance both animate from that one flag.
 */
package orders.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.valdano.veldevia.common.util.getColorFilter
import app.ralritro.apeSpacing
import ape.image.ApeImage
import resources.R
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
private fun AdvanceOptionWidget(
  modifier: Modifier = Modifier,
  expanded: Boolean,
  onClick: () -> Unit,
) {
  // Animates between 0 and 180 degrees, so the arrow turns upside down when expanded and turns
  // back smoothly on each change of the flag.
  val rotationAngle by animateFloatAsState(
    targetValue = if (expanded) 180f else 0f,
  )

  Row(
    modifier = modifier
      .height(apeSpacing.advanceOptionHeight)
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .testTag("test_tag_widget_advance_option")
      .padding(horizontal = apeSpacing.contentPadding),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    ApeText(
      text = stringResource(R.string.advance_option_label),
      style = ApeTheme.typography.label.copy(
        color = ApeTheme.colors.textPrimary,
      ),
    )
    Spacer(modifier = Modifier.width(apeSpacing.iconGap))
    ApeImage(
      modifier = Modifier.rotate(rotationAngle),
      painter = painterResource(R.drawable.ic_drop_down),
      contentDescription = "drop down",
      colorFilter = getColorFilter(),
    )
  }
}

@Composable
fun AdvancedOptionsContainer(
  modifier: Modifier = Modifier,
  expanded: Boolean,
  onAdvanceOptionClick: (Boolean) -> Unit,
  advanceOptionComposables: List<@Composable () -> Unit>,
) {
  Column(modifier = modifier.fillMaxWidth()) {
    // Sends the negation of the current flag, e.g. expanded=false sends true; the view stays the
    // same until the caller recomposes with that value.
    AdvanceOptionWidget(expanded = expanded, onClick = { onAdvanceOptionClick(!expanded) })

    AnimatedVisibility(visible = expanded) {
      Column(modifier = Modifier.padding(top = ApeTheme.spacing.sectionGap)) {
        // Spacers go only between items, so n composables get n-1 gaps; an empty list shows only
        // the top padding while expanded.
        advanceOptionComposables.forEachIndexed { index, composable ->
          composable.invoke()
          if (index != advanceOptionComposables.lastIndex) {
            Spacer(modifier = Modifier.height(apeSpacing.contentPadding))
          }
        }
      }
    }
  }
}
