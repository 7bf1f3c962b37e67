/*
 * Flags for which update step a button press should trigger; both start off.
 */
package app.updateapp

data class UpdateAppActions(
    var startUpdate: Boolean = false,
    var installApp: Boolean = false,
)
