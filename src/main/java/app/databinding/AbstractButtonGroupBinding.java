/*
 * Declares a binding that exposes one ProgressButton from its layout, assigned once by the
 * constructor, for subclasses such as ButtonBindingImpl.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valdano.base.ui.progressButton.ProgressButton;

public abstract class AbstractButtonGroupBinding extends ViewDataBinding {
    public final ProgressButton button;
    public final LinearLayout firstRow;
    public final View firstRowDivider;
    public final LinearLayout fourthRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;

    /**
     * The divider is the last parameter, after the four rows, although its field is declared
     * second; ButtonGroupBindingImpl passes its bindings slots in this order.
     */
    protected AbstractButtonGroupBinding(Object component, View root, int localFieldCount, ProgressButton button, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, View firstRowDivider) {
        super(component, root, localFieldCount);
        this.button = button;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.firstRowDivider = firstRowDivider;
    }
}
