/*
 * Lifecycle events that GalvozaSdk.handleAppState forwards to its application-state receiver.
 */
package com.valdano.galvoza.api

enum class AppLifecycleEvent {
    APP_CREATED,
    APP_STARTED,
    APP_BG_AWAKE
}
