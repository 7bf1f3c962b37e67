package app.bolt.config

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper as Helper

/**
 * Callers must handle a null Helper.Factory from this base class.
 */
open class ConfigFactory {
    // No factory is provided by default; subclasses may supply one.
    open fun createHelperFactory(context: Context): Helper.Factory? {
        return null
    }
}
