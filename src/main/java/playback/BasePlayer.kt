package playback

/**
 * Base of the section kit's media players (the audio widget's AudioWidgetPlayer); the players
 * keep their own state, and no caller reads a member of the base.
 */
open class BasePlayer
