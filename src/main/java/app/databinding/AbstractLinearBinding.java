/*
 * Declares a binding that exposes one LinearLayout field, assigned once in the constructor after
 * the base ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractLinearBinding extends ViewDataBinding {
    public final LinearLayout linearLayout;

    protected AbstractLinearBinding(Object component, View root, int localFieldCount, LinearLayout linearLayout) {
        super(component, root, localFieldCount);
        this.linearLayout = linearLayout;
    }
}
