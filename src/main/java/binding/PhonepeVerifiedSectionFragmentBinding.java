package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import ui.binding.StaticBinding;

/**
 * Binding of phonepe_verified_section_fragment, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class PhonepeVerifiedSectionFragmentBinding extends StaticBinding {
  public PhonepeVerifiedSectionFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
