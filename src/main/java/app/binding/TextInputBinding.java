/*
 * Holds public, final references to an input field, its layout and a hint text view. A concrete
 * subclass such as TextInputFieldBinding locates them and passes them in with its observable slot
 * count.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputBinding extends ViewDataBinding {

  // views
  public final TextInputEditText inputText;
  public final TextInputLayout inputLayout;
  public final TextView hintText;

  protected TextInputBinding(Object bindingComponent, View root, int localFieldCount
      , TextInputEditText inputText, TextInputLayout inputLayout, TextView hintText) {
    super(bindingComponent, root, localFieldCount);
    this.inputText = inputText;
    this.inputLayout = inputLayout;
    this.hintText = hintText;
  }
}
