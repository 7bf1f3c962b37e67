package app.anchor

import app.startup.Initializer

/** The feature initializers the anchor runner starts, in start order. */
interface AnchorInitializerSource {
    val initializers: List<Initializer>
}
