/*
 * Abstract binding base that exposes a container layout, a text label and a progress bar as public
 * final fields, set in the constructor, with the remaining arguments forwarded to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearProgressBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView label;

  public final ProgressBar progressBar;

  protected LinearProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView label, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.label = label;
    this.progressBar = progressBar;
  }
}
