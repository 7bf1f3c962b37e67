/*
 * Shows the items of a BasketCard.CarouselCard as a horizontally swiping pager of fixed 320.dp
 * pages with medium spacing between them. Pager state takes its page count from
 * data.carousel.size. Each page renders a WBCarouselCard, whose tap is forwarded as that item's
 * discoveryUrl, title and page index.
 */
package cards

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import basket.cards.BasketCard
import com.valdano.veldevia.common.util.toPx
import app.theme.ApeTheme
import shapes.WBCarouselCard

/**
 * HorizontalPager and PageSize.Fixed belong to the experimental foundation pager API, so the
 * opt-in is required.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TalteRioCarousel(
  data: BasketCard.CarouselCard,
  openTalteRioUrl: (String, String, Int) -> Unit
) {
  // track the selected page
  val spacing = ApeTheme.spacing.medium
  // The layout modifier below works in pixels, so the dp spacing is converted once here.
  val spacePx = spacing.value.toPx()
  // The page count lambda reads data.carousel.size, so the pager's page count follows the list's
  // size.
  val selectedPage = rememberPagerState { data.carousel.size }
  HorizontalPager(
    state = selectedPage,
    modifier =
      Modifier
        // widen the pager by the horizontal spacing on both sides
        .layout { measurable, constraints ->
          val placeable = measurable.measure(constraints.offset(spacePx.toInt() * 2))
          // The pager is measured with constraints widened by two spacings. For example, a 360px
          // max width with 32px spacing becomes 424px, and it is placed at the origin.
          layout(placeable.width, placeable.height) { placeable.place(0, 0) }
        }
        .padding(bottom = ApeTheme.spacing.medium)
        .fillMaxWidth(),
    contentPadding = PaddingValues(horizontal = ApeTheme.spacing.medium),
    pageSize = PageSize.Fixed(320.dp),
    pageSpacing = spacing
  ) { page ->
    val item = data.carousel[page]
    // Each page captures its own item and index, so the callback reports exactly the card that was
    // tapped.
    WBCarouselCard(
      data = item,
      openTalteRioUrl = { openTalteRioUrl(item.discoveryUrl, item.title, page) }
    )
  }
}
