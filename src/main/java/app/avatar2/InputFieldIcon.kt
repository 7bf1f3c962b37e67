package app.avatar2

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ape.icon.ApeIcon

/** An icon at either end of an input field; with [onClick] the icon is a button. */
class InputFieldIcon(
    val painter: Painter,
    val contentDescription: String? = null,
    val onClick: (() -> Unit)? = null
)

/** The composable slot an input field draws for [icon]; no icon, no slot. */
fun iconContent(icon: InputFieldIcon?): (@Composable () -> Unit)? = icon?.let {
    {
        ApeIcon(
            painter = it.painter,
            contentDescription = it.contentDescription,
            modifier = it.onClick?.let { click -> Modifier.clickable(onClick = click) } ?: Modifier
        )
    }
}
