package app.di

import com.valdano.configmanager.ConfigPreloader
import com.valdano.configmanager.ConfigTaskExecutor

/**
 * The remote-config start: preloads every key the app reads (ConfigKeys) through the config
 * executor, in the background.
 */
class ConfigComponentFactory(private val configApi: ConfigTaskExecutor) {
    fun initialize() = ConfigPreloader.preload(configApi)
}
