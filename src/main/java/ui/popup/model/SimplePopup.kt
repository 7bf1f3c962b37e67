package ui.popup.model

/**
 * A popup of any JSON type but GENERIC_DIALOG, as PopupDataTypeAdapter reads it; no file reads more
 * of it than its type.
 */
class SimplePopup : TypedItem()
