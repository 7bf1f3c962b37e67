/*
 * Holds the texts and callbacks that ErrorDialog renders and invokes.
 */
package accountblocked.screen

data class ErrorDialogVM(
    val title: String,
    val description: String,
    val onDismissRequest: () -> Unit,
    val logEvent: () -> Unit
)
