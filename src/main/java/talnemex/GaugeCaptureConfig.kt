package talnemex

/**
 * One element asked for in a MarketElementRequest.
 */
interface GaugeCaptureConfig
