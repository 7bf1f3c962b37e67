/*
 * Abstract binding base that exposes a divider view and a label as public final fields, and keeps
 * protected title and subtitle strings for subclasses to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewTextBinding extends ViewDataBinding {
  public final View divider;

  public final TextView label;

  protected String subtitle;

  protected String title;

  protected ViewTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.label = label;
  }
}
