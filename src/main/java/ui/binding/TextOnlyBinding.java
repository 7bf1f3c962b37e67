/*
 * Abstract binding for a layout with a single text view, exposed as a final field the constructor
 * sets once.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {

  public final TextView textView;

  protected TextOnlyBinding(Object bindingComponent, View root, int localFieldCount,
      TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }
}
