/*
 * Pop-up option that also removes the target destination itself.
 */
package app.ipo.details

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveAction : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
