/*
 * Size, corner radius and outer modifier for one ShimmerItem placeholder.
 */
package shimmer

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

data class ShimmerItemVM(
  val width: Dp,
  val height: Dp,
  val modifier: Modifier,
  val cornerRadius: Dp
)
