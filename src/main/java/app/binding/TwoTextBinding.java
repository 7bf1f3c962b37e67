/*
 * Holds public, final references to two text views. A concrete subclass locates them and passes
 * them in with its observable slot count.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding   extends ViewDataBinding {

  // views
  public final TextView firstText;
  public final TextView secondText;

      protected TwoTextBinding(Object bindingComponent, View root, int localFieldCount
      , TextView firstText, TextView secondText) {
    super(bindingComponent, root, localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
