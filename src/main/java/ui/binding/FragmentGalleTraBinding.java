package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of fragment_web_sdk, as the PV kit's data-binding mapper makes it: nothing in the app looks up
 * its views or sets a variable on it.
 */
public class FragmentGalleTraBinding extends StaticBinding {
  public FragmentGalleTraBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
