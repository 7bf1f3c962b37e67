package ape.dialogs

/** Which buttons a dialog shows: one primary, primary and secondary, or three stacked actions. */
enum class DialogType {
    PRIMARY,
    SECONDARY,
    ACTION,
}
