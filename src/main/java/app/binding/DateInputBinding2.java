/*
 * Holds public, final references to the six views of a date input layout so callers can reach them
 * directly. A concrete subclass finds the views and passes them to the constructor, which forwards
 * the observable slot count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valdano.base.ui.view.dateEditText.DateEditText;

public abstract class DateInputBinding2 extends ViewDataBinding  {

  // views
  public final ConstraintLayout rootLayout;
  public final DateEditText dateField;
  public final TextInputLayout dateLayout;
  public final AppCompatImageView calendarIcon;
  public final RelativeLayout datePanel;
  public final TextView dateLabel;

  /**
   * localFieldCount is the number of observable slots the subclass will register;
   * DateInputFieldBinding passes 3. Views are stored as given, with no null check.
   */
  protected DateInputBinding2(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, DateEditText dateField, TextInputLayout dateLayout,
      AppCompatImageView calendarIcon, RelativeLayout datePanel, TextView dateLabel) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.dateField = dateField;
    this.dateLayout = dateLayout;
    this.calendarIcon = calendarIcon;
    this.datePanel = datePanel;
    this.dateLabel = dateLabel;
  }
}
