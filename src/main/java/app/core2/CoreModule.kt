package app.core2

import app.logging4.ModuleLogger

/**
 * A single shared instance, so every caller in this module logs under the same tag.
 */
object CoreModule : ModuleLogger(tag = "ACMEPOD_CORE")
