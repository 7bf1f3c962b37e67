/*
 * Builds UpdateAppData from an UpdateState: the title, subtitle and image are fixed, while the
 * button text, the visibility flag and the action flags each come from the state through their own
 * when.
 */
package app.updateapp

import app.update.UpdateState
import app.ui.util.empty
import resources.ResourceProvider
import resources.UpdateAppStrings

class UpdateAppMapper(private val resourceProvider: ResourceProvider) {

    fun map(state: UpdateState): UpdateAppData = UpdateAppData(
        buttonState = isButtonVisible(state),
        imageUrl = "https://images.example/images/stocks/mobile/120/120/demat_update_app.png",
        title = resourceProvider.getString(UpdateAppStrings.titleText),
        subtitle = resourceProvider.getString(UpdateAppStrings.subtitleText),
        buttonText = mapButtonText(state),
        actions = mapActions(state)
    )
    /**
     * Unknown and Failed share the retry text, StartUpdate and Downloading share the install text,
     * and any state not listed gets an empty label.
     */
    private fun mapButtonText(state: UpdateState) = when (state) {
        is UpdateState.Unknown -> resourceProvider.getString(UpdateAppStrings.retryText)
        is UpdateState.Failed -> resourceProvider.getString(UpdateAppStrings.retryText)
        is UpdateState.InstallApp -> resourceProvider.getString(UpdateAppStrings.startUpdateText)
        is UpdateState.StartUpdate -> resourceProvider.getString(UpdateAppStrings.installText)
        is UpdateState.Downloading -> resourceProvider.getString(UpdateAppStrings.installText)
        is UpdateState.Error -> resourceProvider.getString(UpdateAppStrings.errorText)
        is UpdateState.Installed -> resourceProvider.getString(UpdateAppStrings.installedText)
        else -> String.empty()
    }

    /**
     * At most one flag is set: InstallApp sets startUpdate, StartUpdate sets installApp, and any
     * other state leaves both false.
     */
    private fun mapActions(state: UpdateState) = UpdateAppActions().apply {
        when (state) {
            UpdateState.InstallApp -> {
                startUpdate = true
            }
            UpdateState.StartUpdate -> {
                installApp = true
            }
            else -> Unit
        }
    }
    /**
     * False only for Error, Installed and InstallApp; any other state gives true.
     */
    private fun isButtonVisible(state: UpdateState) = when(state){
        is UpdateState.Error -> false
        is UpdateState.Installed -> false
        is UpdateState.InstallApp -> false
        else -> true
    }

    companion object
}
