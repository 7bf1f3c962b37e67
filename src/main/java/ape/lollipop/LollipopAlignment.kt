package ape.lollipop

/** Where the lollipop's ring sits: at the top of its stick, or at the bottom (drawn upside down). */
enum class LollipopAlignment {
    TOP,
    BOTTOM
}
