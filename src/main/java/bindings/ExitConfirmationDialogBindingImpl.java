package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import lk0.DialogBinding;

/**
 * The PV exit confirmation's binding as the app's data-binding mapper makes it for
 * exit_confirmation_dialog.
 */
public class ExitConfirmationDialogBindingImpl extends DialogBinding {
  public ExitConfirmationDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
