package app.hurdle

/**
 * The hurdle engine's configuration as HurdleManager builds it: the default one, with nothing to
 * set.
 */
object GaugeCaptureConfig
