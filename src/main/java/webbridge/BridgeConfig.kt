package webbridge

/**
 * The config object that contains information to load a web bridge.
 * @property applicationId: The app id.
 * @property baseUrl: The base url of the website to load.
 * @property supportedBridgeIntents: The bridge intents to allow for this set of config.
 */
class BridgeConfig(
  val applicationId: String,
  val baseUrl: String,
  val blacklistedUrl: List<String>,
  val supportedBridgeIntents: List<String>,
) {
  
  /**
   * Empty on purpose; it gives extension functions a BridgeConfig.Companion receiver to attach to.
   */
  companion object
}
