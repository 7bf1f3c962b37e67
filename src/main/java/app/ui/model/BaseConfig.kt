/*
 * Abstract base for UI config models, built from an optional ConfigSource.
 */
package app.ui.model

import app.ui.config.ConfigSource

abstract class BaseConfig(config: ConfigSource? = null) {

}
