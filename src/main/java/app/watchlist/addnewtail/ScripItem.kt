/*
 * Draws one clickable watchlist row for a scrip, and maps a trend to a tone. The row splits its
 * width between an icon with title and symbol on the left and a price chip over the change text on
 * the right. status chooses the chip background and the text colors. weight is used as an alpha on
 * the icon and on every text, so a row can be faded. mapStatusToTone is a separate one-to-one
 * conversion from TrendType to ApeTone.
 */
package app.watchlist.addnewtail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.bgColor
import com.valdano.veldevia.common.util.textColor
import app.instrument.icon.ImageUrlBuilder
import ui.surface.ClickableSurface
import ape.text.ApeText
import app.theme.ApeTheme
import torridor.ApeTone

/**
 * Used only as the fixed width of the price text (76 dp), so the prices of all rows line up in one
 * column.
 */
private val ItemHeight = 76.dp
private val Spacing = 4.dp
@Composable
fun ScripItem(
  modifier: Modifier = Modifier,
  title: String,
  symbol: String,
  price: String,
  change: String,
  status: TrendType,
  ppRefId: String,
  weight: Float = 1f,
  onClick: () -> Unit
) {

  // The whole row is the click target. The caller's modifier goes to the inner Row, not to the
  // surface, and it comes before the width and padding set here.
  ClickableSurface(onClick = onClick) {
    Row(
      modifier = modifier.then(
        Modifier
          .fillMaxWidth()
          .padding(
            horizontal = ApeTheme.spacing.horizontal,
            vertical = ApeTheme.spacing.gap + ApeTheme.spacing.smallGap
          )
      ),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Weights 6 and 4 give this side 60% of the width left after padding and give the price
      // column 40%.
      Row(
        modifier = Modifier.weight(6f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // alpha = weight fades the icon: 1f, the default, draws it opaque, and 0.5f draws it half
        // transparent.
        CircularImageView(
          modifier = Modifier.size(ApeTheme.spacing.iconSize),
          model = ImageUrlBuilder.buildIconUrl(ppRefId),
          contentScale = ContentScale.Crop,
          contentDescription = "watchlist_image",
          alpha = weight
        )
        Spacer(Modifier.width(ApeTheme.spacing.gap))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
          ApeText(
            modifier = Modifier.semantics {
              // Title and symbol also serve as test tags, so tests can find a row by its own text.
              // Price and change use fixed tags that every row shares.
              testTag = title
            },
            text = title,
            style = ApeTheme.typography.title.copy(
              color = ApeTheme.colors.textPrimary.copy(alpha = weight)
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
          )
          Spacer(Modifier.height(ApeTheme.spacing.smallGap))
          ApeText(
            modifier = Modifier.semantics {
              testTag = symbol
            },
            text = symbol,
            style = ApeTheme.typography.subtitle.copy(
              color = ApeTheme.colors.textSecondary.copy(alpha = weight)
            )
          )
        }
      }
      Column(
        modifier = Modifier.weight(4f),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
      ) {
        // Modifier order matters here. The background comes before the padding, so the colored
        // chip covers the padding. The width comes after the padding, so the text area is 76 dp
        // and the chip is 76 dp plus twice the gap.
        ApeText(
          modifier = Modifier
            .background(status.bgColor(), RoundedCornerShape(Spacing))
            .padding(horizontal = ApeTheme.spacing.gap, vertical = ApeTheme.spacing.smallGap)
            .width(ItemHeight)
            .align(Alignment.End)
            .semantics {
              testTag = "watchlist_scrip_ltp"
            },
          text = price,
          style = ApeTheme.typography.title.copy(
            color = status.textColor(weight).copy(alpha = weight),
            textAlign = TextAlign.End
          )
        )
        Spacer(Modifier.height(ApeTheme.spacing.smallGap))
        ApeText(
          modifier = if (status == TrendType.Default) {
            Modifier
              .align(Alignment.End)
              .padding(end = ApeTheme.spacing.gap)
              .semantics {
                testTag = "watchlist_scrip_pnl"
              }
          } else {
            Modifier
              .align(Alignment.End)
              .semantics {
                testTag = "watchlist_scrip_pnl"
              }
          },
          text = change,
          style = ApeTheme.typography.subtitle.copy(color = status.textColor(weight)),
        )
      }
    }
  }
}

/** Maps the trend of a scrip to the matching tone. */
fun TrendType.mapStatusToTone(): ApeTone {
  // This when is an expression with no else branch, so it has to cover every TrendType. A new
  // trend value will not compile until it gets a tone here.
  return when (this) {
    TrendType.Positive -> ApeTone.Positive
    TrendType.Negative -> ApeTone.Negative
    TrendType.Default -> ApeTone.Default
  }
}
