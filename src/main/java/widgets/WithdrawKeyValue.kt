package widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ape.text.ApeText

/**
 * A tappable information block: the title, then each description line below it. A tap anywhere
 * calls [onActionClicked].
 */
@Composable
fun WithdrawKeyValue(
    title: String,
    descriptionList: List<String>,
    titleStyle: TextStyle,
    descriptionStyle: TextStyle,
    itemModifier: Modifier = Modifier,
    onActionClicked: () -> Unit,
) {
    Column(modifier = itemModifier.clickable(onClick = onActionClicked)) {
        ApeText(text = title, style = titleStyle)
        descriptionList.forEach { ApeText(text = it, style = descriptionStyle) }
    }
}
