/*
 * Package-only visibility: compareTo ranks it equal to itself, above private and below every other
 * level. It displays as public with a package marker, and normalize maps it to protected.
 */
package app.text.modifiers

import visibility.Visibilities
import visibility.Visibility

internal object PackageVisibility : Visibility("package", false) {
    // Only more restrictive visibilities rank below package visibility
    override fun compareTo(visibility: Visibility): Int? =
        when {
            this === visibility -> 0
            Visibilities.INSTANCE.isPrivate(visibility) -> 1
            else -> -1
        }

    override fun displayName(): String = "public/*package*/"

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE
}
