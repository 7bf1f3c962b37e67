package selection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * A titled list of tappable lines: [title] above, then each of [items]; tapping a line reports its
 * index.
 */
@Composable
fun SelectionList(
    title: String,
    items: List<String>,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle,
    modifier: Modifier = Modifier,
    onIndexSelected: (Int) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.xSmall)) {
        ApeText(text = title, style = titleStyle)
        items.forEachIndexed { index, item ->
            ApeText(text = item, modifier = Modifier.clickable { onIndexSelected(index) }, style = subtitleStyle)
        }
    }
}
