package app.update

/**
 * Where an in-app update stands, as InAppUpdateManagerImpl reports it. Failed carries the version
 * code Play offers; the controller reads it as "an update is available".
 */
sealed class UpdateState {
    object Unknown : UpdateState()
    object NotAvailable : UpdateState()
    object StartUpdate : UpdateState()
    object Downloading : UpdateState()
    object InstallApp : UpdateState()
    object Installing : UpdateState()
    object Installed : UpdateState()
    object Completed : UpdateState()
    object Cancelled : UpdateState()
    object Error : UpdateState()
    data class Failed(val availableVersionCode: Int) : UpdateState()
}
