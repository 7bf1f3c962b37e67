/*
 * View data for the update screen, with changeable button text and actions.
 */
package app.updateapp

data class UpdateAppData(
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    var buttonText: String,
    var actions: UpdateAppActions,
    val buttonState: Boolean,
)
