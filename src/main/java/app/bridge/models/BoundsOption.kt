package app.bridge.models

/** How a page asks its bounds to be applied (Bounds carries it; no member is read). */
class BoundsOption
