/*
 * Keyboard helpers: map ClickVM's open/closed states to a Boolean, and convert a pixel count to
 * dp.
 */
package app.keyboard.utility

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import customkeyboard.ui.ClickVM

fun ClickVM.isOpen():Boolean{
    return when(this){
        ClickVM.Open->true
        ClickVM.Closed->false
    }
}


@Composable
fun pixelToDp(px:Int): Float {
    var pixelDp = 0.0f
    val density = LocalDensity.current
    with(density){
        pixelDp = px.toDp().value
    }
    return pixelDp;
}
