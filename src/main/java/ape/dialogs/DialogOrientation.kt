package ape.dialogs

/** How a dialog lays out its two buttons: side by side or one above the other. */
enum class DialogOrientation {
    HORIZONTAL,
    VERTICAL,
}
