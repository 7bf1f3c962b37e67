package login.ppi.component

/**
 * The shape of an AppButton: a square-cornered default, or rounded with the given corner radius.
 * Heights and radii are in dp.
 */
enum class ButtonType(val height: Int, val cornerRadius: Int?) {
    DEFAULT(height = 48, cornerRadius = null),
    ROUNDED(height = 48, cornerRadius = 24)
}
