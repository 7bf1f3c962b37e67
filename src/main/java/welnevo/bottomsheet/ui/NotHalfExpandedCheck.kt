package welnevo.bottomsheet.ui

import androidx.compose.material.ModalBottomSheetValue

/**
 * Returns true for every sheet value except HalfExpanded, so only the half-expanded value is
 * rejected.
 */
private object NotHalfExpandedCheck : Function1<ModalBottomSheetValue, Boolean> {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return it != ModalBottomSheetValue.HalfExpanded
    }
}
