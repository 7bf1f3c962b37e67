/*
 * Abstract binding for a row layout that exposes a progress button, a left and a right linear row,
 * and a divider view. Each is held in a public final field assigned once by the subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valdano.base.ui.progressButton.ProgressButton;

public abstract class ProgressRowBinding extends ViewDataBinding {
    @NonNull
    public final ProgressButton button;
    @NonNull
    public final LinearLayout leftRow;
    @NonNull
    public final LinearLayout rightRow;
    @NonNull
    public final View divider;

    protected ProgressRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ProgressButton button, LinearLayout leftRow,
                                 LinearLayout rightRow, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.leftRow = leftRow;
        this.rightRow = rightRow;
        this.divider = divider;
    }

}
