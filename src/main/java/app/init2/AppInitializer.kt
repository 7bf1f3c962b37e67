/*
 * Initialization entry point whose call does nothing with its context or data.
 */
package app.init2

import android.content.Context
import app.di.InitializerData

object AppInitializer {

    fun initialize(context: Context, initializerData: InitializerData) {
        // No-op.
    }

}
