/*
 * Builds and shows a themed two-button dialog from a data-bound layout. show creates the Dialog
 * and hands it to inflateDialog, which inflates the binding, sets the window background, applies
 * the theme colors and wires the buttons. Only after that is the binding's root set as content and
 * the dialog shown.
 */
package app.pv.injection

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.resources.ids.DrawableIds
import app.resources.ids.LayoutIds
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import lk0.DialogBinding
import ok0.PvThemeColors

class ErrorDialog {

    private fun inflateDialog(context: Context, dialog: Dialog, onConfirm: () -> Unit): DialogBinding? {
        // The layout is inflated with no parent and without attaching, because the dialog becomes
        // its parent later through setContentView.
        val dialogView = DataBindingUtil.inflate<DialogBinding>(
            LayoutInflater.from(context),
            LayoutIds.LAYOUT_ITEM, null, false
        )
        dialog.window?.setBackgroundDrawable(DrawableLoader.getDrawable(context, DrawableIds.ICON_BACK))
        applyTheme(dialogView)
        bindListeners(dialogView, dialog, onConfirm)

        return dialogView
    }

    private fun bindListeners(dialogView: DialogBinding, dialog: Dialog, onConfirm: () -> Unit) {

        // Tapping l1 only closes the dialog, so onConfirm does not run.
        dialogView.l1.setOnClickListener { dialog.dismiss() }

        dialogView.m1.setOnClickListener {
            // The dialog is dismissed before onConfirm runs, so it is already closed when the
            // callback acts.
            dialog.dismiss()
            onConfirm()
        }
    }

    private fun applyTheme(dialogView: DialogBinding) {
        dialogView.n1.setBackgroundColor(PvThemeColors.background)
        dialogView.l1.setBackgroundColor(PvThemeColors.background)
        dialogView.l1.setTextColor(PvThemeColors.buttonTextColor)
        dialogView.m1.setBackgroundColor(PvThemeColors.background)
        dialogView.m1.setTextColor(PvThemeColors.buttonTextColor)
        dialogView.r1.setBackgroundColor(PvThemeColors.divider)
        dialogView.q1.setBackgroundColor(PvThemeColors.divider)
        dialogView.p1.setTextColor(PvThemeColors.titleTextColor)
        dialogView.o1.setTextColor(PvThemeColors.subtitleTextColor)
    }

    fun show(context: Context, onConfirm: () -> Unit) {
        val dialog = Dialog(context)
        val dialogView = inflateDialog(context, dialog, onConfirm)
        // Content is set and the dialog shown only when inflation gave a binding; otherwise
        // nothing appears.
        dialogView?.let {
            dialog.setContentView(dialogView.root)
            dialog.show()
        }
    }
}
