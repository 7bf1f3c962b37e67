/*
 * Renders a scrollable list of stock collections in which each row shows an avatar, a title, a
 * subtitle and a chevron, followed by an indented divider. StocksCollectionList maps each item's
 * fields to CollectionListItem and wraps the click so the callback gets the whole item back. The
 * caller owns the LazyListState, so scroll position lives outside this composable.
 */
package app.stocks.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.ape.divider.ApeDivider
import app.stocks.R
import ape.icon.ApeIcon
import ape.text.ApeText
import app.theme.ApeTheme
import avatar.ApeAvatarByUrl
import kotlinx.collections.immutable.ImmutableList
import stockcollection.StocksCollection as CollectionItem

@Composable
private fun CollectionListItem(
	title: String,
	subtitle: String,
	avatarUrl: String,
	onClick: () -> Unit
) {
	Column {
		// The clickable modifier is applied before padding, so the padded area also responds to
		// taps.
		Row(
			modifier = Modifier.clickable { onClick() }.padding(ApeTheme.dimensions.contentPadding),
			verticalAlignment = Alignment.CenterVertically
		) {
			ApeAvatarByUrl(
				avatarUrl,
				Modifier.padding(top = ApeTheme.dimensions.itemSpacing),
				painterResource(R.drawable.ic_collection_placeholder),
				painterResource(R.drawable.ic_collection_placeholder),
				contentScale = ContentScale.Crop,
				size = ApeTheme.spacing.avatarSize
			)
			// Weight 1f gives the text column all width left after the avatar and chevron, which
			// keeps the chevron at the row's end.
			Column(Modifier.weight(1f).padding(horizontal = ApeTheme.dimensions.contentPadding)) {
				ApeText(
					text = title,
					style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary),
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
				// The subtitle may wrap to three lines, unlike the single-line title, and is cut
				// off with an ellipsis beyond that.
				ApeText(
					text = subtitle,
					modifier = Modifier.padding(top = ApeTheme.dimensions.itemSpacing),
					style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary),
					overflow = TextOverflow.Ellipsis,
					maxLines = 3
				)
			}
			ApeIcon(painterResource(R.drawable.ic_chevron_right), "collections")
		}
		// Divider aligned with the text column: avatar width plus the padding on both of its sides
		ApeDivider(
			Modifier.padding(start = ApeTheme.spacing.avatarSize + ApeTheme.dimensions.contentPadding * 2)
		)
	}
}

@Composable
fun StocksCollectionList(
	data : ImmutableList<CollectionItem>,
	onCollectionClicked: (CollectionItem) -> Unit,
	lazyListState: LazyListState
) {
	LazyColumn(state = lazyListState) {
		// A null subTitle becomes an empty string, so the row still draws the second text with its
		// top spacing.
		items(data) { item ->
			CollectionListItem(
				item.displayName,
				item.subTitle.orEmpty(),
				item.icon
			) { onCollectionClicked(item) }
		}
	}
}
