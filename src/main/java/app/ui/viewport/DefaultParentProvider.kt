/*
 * Function object that always returns null, serving as the default parent provider.
 */
package app.ui.viewport

internal object DefaultParentProvider : () -> BringIntoViewParent? {
    override fun invoke(): BringIntoViewParent? {
        return null
    }
}
