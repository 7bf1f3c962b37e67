/*
 * A closed set of update modes, each mapped to a Play Core AppUpdateType code.
 */
package app.update

import com.google.android.play.core.install.model.AppUpdateType

sealed class UpdateType {
    object Immediate : UpdateType()
    object Flexible : UpdateType() {
        const val ID = AppUpdateType.FLEXIBLE
    }
}
