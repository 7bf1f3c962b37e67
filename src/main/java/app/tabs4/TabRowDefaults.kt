/*
 * Supplies tab row defaults: a thin divider, a solid indicator bar, and a modifier that animates
 * the indicator's position and width toward the selected tab. tabIndicatorOffset can be chained
 * onto the Indicator's modifier so the bar slides between tabs, with both animations sharing one
 * 250 ms FastOutSlowIn tween so position and width move together.
 */
package app.tabs4

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TabRowDefaults {
  /**
   * Creates a horizontal divider.
   */
  @Composable
  fun Divider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerThickness,
    color: Color = LocalContentColor.current.copy(alpha = 0.12f),
  ) {
    // Arguments are passed positionally in the Material Divider's order, which takes color before
    // thickness.
    androidx.compose.material.Divider(modifier, color, thickness)
  }

  /**
   * Creates and displays an indicator that visualizes the selected tab.
   */
  @Composable
  fun Indicator(
    modifier: Modifier = Modifier,
    height: Dp = IndicatorHeight,
    color: Color = LocalContentColor.current,
  ) {
    // The caller's modifier is applied first, so a width it sets, such as the one from
    // tabIndicatorOffset, bounds the later fillMaxWidth.
    Box(
      modifier
        .fillMaxWidth()
        .height(height)
        .background(color = color)
    )
  }

  /**
   * Creates a Modifier for tabIndicatorOffset between tabs at the given [TabPosition], that allows
   * the indicator to move between tabs in a smooth manner with an animation.
   */
  fun Modifier.tabIndicatorOffset(
    currentTabPosition: TabPosition
  ): Modifier =
    composed(
      inspectorInfo = if (isDebugInspectorInfoEnabled) TabIndicatorOffsetInspector(currentTabPosition) else NoInspectorInfo
    ) {
      // Animates toward the new tab's width whenever currentTabPosition changes; for example,
      // moving from a 90.dp tab to a 120.dp tab grows the bar over 250 ms.
      val currentTabWidth by
      animateDpAsState(
        targetValue = currentTabPosition.width,
        animationSpec =
        tween(
          durationMillis = 250,
          easing = FastOutSlowInEasing
        )
      )
      val indicatorOffset by
      animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec =
        tween(
          durationMillis = 250,
          easing = FastOutSlowInEasing
        )
      )
      // wrapContentSize with BottomStart pins the narrower bar to the bottom-left of the
      // full-width area, so the offset counts from the row's left edge.
      fillMaxWidth()
        .wrapContentSize(align = Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
    }

    val TabHeight = 52.dp
    private val DividerThickness = 1.dp
    private val IndicatorHeight = 2.dp

  class TabIndicatorOffsetInspector(private val currentTabPosition: TabPosition) : (InspectorInfo) -> Unit {
    override fun invoke(info: InspectorInfo) {
      throw NullPointerException()
    }
  }
}
