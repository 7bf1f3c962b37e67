/*
 * Combined protected-and-package visibility that ranks above private and below other levels,
 * cannot be compared with protected static, and normalizes to protected.
 */
package app.text.modifiers

import visibility.Visibilities
import visibility.Visibility

internal object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    // Returns null where the two visibilities cannot be compared
    override fun compareTo(visibility: Visibility): Int? =
        when {
            this == visibility -> 0
            // Checked before the private test, so protected static yields null rather than
            // reaching -1.
            visibility === Visibilities.ProtectedStatic.INSTANCE -> null
            Visibilities.INSTANCE.isPrivate(visibility) -> 1
            else -> -1
        }

    override fun displayName(): String = "protected/*protected and package*/"

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE
}
