/*
 * Holds public, final references to the five views of an input field with an icon and helper text.
 * A concrete subclass locates them and passes them to the constructor, which hands the observable
 * slot count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FieldWithIconBinding  extends ViewDataBinding {

  // views
  public final TextInputEditText inputText;
  public final ConstraintLayout rootLayout;
  public final TextInputLayout inputLayout;
  public final AppCompatImageView iconView;
  public final TextView helperText;

  /**
   * Each view is stored exactly as passed; a null argument is stored as null with no check.
   */
  protected FieldWithIconBinding(Object bindingComponent, View root, int localFieldCount
      , TextInputEditText inputText, ConstraintLayout rootLayout
      , TextInputLayout inputLayout, AppCompatImageView iconView
      , TextView helperText) {
    super(bindingComponent, root, localFieldCount);
    this.inputText = inputText;
    this.rootLayout = rootLayout;
    this.inputLayout = inputLayout;
    this.iconView = iconView;
    this.helperText = helperText;
  }
}
