package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_pv_status, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class FragmentPvStatusBinding extends StaticBinding {
  public FragmentPvStatusBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
