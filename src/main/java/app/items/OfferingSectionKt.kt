/*
 * Renders a section of offering items with Jetpack Compose. Items flagged as highlighted each
 * become a full-width card with an image, a title and an optional subtitle, while the rest become
 * tiles in one horizontal row. offeringSection splits the list, computes a tile width from the
 * screen width and the spacing, and hands each item to the matching private composable. tagView
 * draws the optional badge on a tile. Click lambdas capture each item, so callers get back the
 * same BannerItem they passed in.
 */
package app.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import app.dimens.DiscoveryDimens
import coil.compose.AsyncImage
import app.resources.R
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
private fun offeringFullWidthItem(
  modifier: Modifier,
  title: String,
  subtitle: String?,
  imageUrl: String,
  onClick: () -> Unit
) {
  // The same shape is used for clip and background, and clip comes before clickable, so the ripple
  // stays inside the rounded corners. Padding is applied after clickable, so the padded area is
  // also touchable.
  val shape = RoundedCornerShape(ApeTheme.spacing.x2)
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clip(shape)
      .background(
        ApeTheme.colors.surface,
        shape
      )
      .clickable { onClick() }
      .padding(ApeTheme.spacing.x3),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Placeholder, fallback and error all use one drawable, so loading, a missing model and a
    // failed load look the same.
    AsyncImage(
      model = imageUrl,
      contentDescription = title,
      modifier = Modifier
        .height(DiscoveryDimens.Offering.fullWidthImageHeight)
        .width(DiscoveryDimens.Offering.fullWidthImageWidth),
      placeholder = painterResource(R.drawable.ic_image_placeholder),
      fallback = painterResource(R.drawable.ic_image_placeholder),
      error = painterResource(R.drawable.ic_image_placeholder),
      contentScale = ContentScale.Crop
    )
    Column(
      modifier = Modifier.padding(
        start = ApeTheme.spacing.x3
      )
    ) {
      ApeText(title, style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary))
      // A null subtitle leaves only the title. A long subtitle stops at two lines with an
      // ellipsis.
      if (subtitle != null) {
        ApeText(
          text = subtitle,
          modifier = Modifier.padding(top = ApeTheme.spacing.x1),
          style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textSecondary),
          overflow = TextOverflow.Ellipsis,
          maxLines = 2
        )
      }
    }
  }
}

@Composable
private fun offeringGridItemView(
  modifier: Modifier,
  title: String,
  subtitle: String?,
  imageUrl: String,
  tag: String? = null,
  onClick: () -> Unit
) {
  // A Box is used so that the tag can be laid over the top-end corner of the image and title
  // column.
  Box(modifier = modifier) {
    Column {
      val shape = RoundedCornerShape(ApeTheme.spacing.x2)
      // Only the image is clickable, not the title. Its height is fixed while its width comes from
      // the tile's width modifier.
      AsyncImage(
        model = imageUrl,
        contentDescription = title,
        modifier = Modifier
          .clip(shape)
          .background(
            ApeTheme.colors.surface,
            shape
          )
          .height(DiscoveryDimens.Offering.gridImageHeight)
          .clickable { onClick() },
        fallback = painterResource(R.drawable.ic_image_placeholder),
        error = painterResource(R.drawable.ic_image_placeholder),
        contentScale = ContentScale.FillHeight
      )
      // The fixed height keeps titles of different lengths from making tiles uneven. The top
      // padding is taken out of that height.
      ApeText(
        text = title,
        modifier = Modifier
          .height(ApeTheme.spacing.x10)
          .padding(top = ApeTheme.spacing.x1)
          .align(Alignment.CenterHorizontally),
        style = ApeTheme.typography.title.copy(
          color = ApeTheme.colors.textPrimary,
          textAlign = TextAlign.Center
        )
      )
    }

    // The offset moves the tag one spacing unit past the tile's end edge.
    if (tag != null) {
      tagView(
        modifier = Modifier
          .align(Alignment.TopEnd)
          .offset(x = ApeTheme.spacing.x1)
          .padding(
            top = ApeTheme.spacing.x1
          ),
        text = tag
      )
    }
  }
}

@Composable
fun offeringSection(modifier: Modifier, spacing: Dp, itemList: List<BannerItem>, onItemClicked: (BannerItem) -> Unit) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(spacing)
  ) {
    // Highlighted items get a full-width row each; the others share one row of grid items.
    val highlightedItemList = itemList.filter { it.isHighlighted }
    // List subtraction drops every element equal to any highlighted item, so the result depends on
    // BannerItem equality.
    val regularItemList = itemList - highlightedItemList
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Leaves a gap before, between and after the tiles. For example, 360dp wide with 8dp spacing
    // and 3 items gives (360 - 32) / 3 ≈ 109.3dp. With no regular items the float division gives
    // infinity, which the clamp below replaces. The screen width is used here, not the section's
    // own width.
    val scaledWidth =
      (screenWidth - (regularItemList.size + 1) * spacing) / regularItemList.size

    // Tiles never exceed gridItemMaxWidth.
    val dynamicWidth =
      if (scaledWidth > DiscoveryDimens.Offering.gridItemMaxWidth) DiscoveryDimens.Offering.gridItemMaxWidth else scaledWidth

    // When tiles are clamped, SpaceBetween spreads the leftover width between them.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween
    ) {
      regularItemList.forEach { item ->
        offeringGridItemView(modifier = Modifier
          .width(dynamicWidth), title = item.title,
          subtitle = item.subtitle,
          imageUrl = item.imageUrl,
          tag = item.tag,
          onClick = { onItemClicked(item) })
      }
    }
    highlightedItemList.forEach { item ->
      offeringFullWidthItem(
        modifier = Modifier,
        title = item.title,
        subtitle = item.subtitle,
        imageUrl = item.imageUrl,
        onClick = { onItemClicked(item) }
      )
    }
  }
}

@Composable
private fun tagView(modifier: Modifier, text: String) {
  // The caller's modifier comes first, so its alignment and offset place the badge. The fixed 10sp
  // size overrides the font size of the tag style.
  ApeText(
    text = text,
    modifier = modifier.then(
      Modifier
        .background(
          color = ApeTheme.colors.tagBackground,
          RoundedCornerShape(ApeTheme.spacing.x1)
        )
        .padding(
          horizontal = ApeTheme.spacing.x1,
          vertical = ApeTheme.spacing.xHalf
        )
    ),
    style = ApeTheme.typography.tag.copy(
      color = ApeTheme.colors.tagText,
      fontSize = 10.sp,
      textAlign = TextAlign.Center
    )
  )
}
