package app.theme

/** The theme's shape set. ApeTheme carries one; no screen reads a shape role from it yet. */
class ApeShapes
