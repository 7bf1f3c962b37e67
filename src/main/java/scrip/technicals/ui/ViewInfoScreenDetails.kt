/*
 * Declares a parameterless composable that emits no UI.
 */
package scrip.technicals.ui

import androidx.compose.runtime.Composable

@Composable
fun ViewInfoScreenDetails(

) {

}
