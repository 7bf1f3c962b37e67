package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of nc_confirmation_v3_bottom_sheet, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class NcConfirmationV3BottomSheetBinding extends StaticBinding {
  public NcConfirmationV3BottomSheetBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
