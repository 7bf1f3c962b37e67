package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import lk0.LayoutBinding;

/**
 * The PV screen's binding as the app's data-binding mapper makes it for activity_pv.
 */
public class ActivityPvBindingImpl extends LayoutBinding {
  public ActivityPvBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
