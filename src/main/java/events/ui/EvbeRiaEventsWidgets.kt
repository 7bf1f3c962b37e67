/*
 * Two composables each render one themed text line and emit nothing for an empty string. The title
 * uses Material Text capped at two lines, and the info line uses ApeText with the info style.
 */
package events.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun EvbeRiaEventsInfoWidget(info: String) {
    if(info.isEmpty())
        return

    ApeText(
        text = info,
        style = ApeTheme.typography.infoStyle.copy(
            color = ApeTheme.colors.infoColor
        )
    )
}

@Composable
fun EvbeRiaEventsTitleWidget(title:String){

    if(title.isEmpty())
        return

    Text(
        text = title,
        maxLines = 2,
        style = ApeTheme.typography.titleStyle.copy(color = ApeTheme.colors.titleColor)
    )
}
