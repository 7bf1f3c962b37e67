/*
 * Abstract binding base that exposes a title text view, a progress bar and a container layout as
 * public final fields, assigned in the constructor after the base ViewDataBinding setup.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressTextBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ProgressBar progressBar;

  public final LinearLayout container;

  protected ProgressTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ProgressBar progressBar, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.container = container;
  }
}
