/*
 * Declares a binding that exposes one TextView as label; LinearTextBinding fills it with a view
 * found by id inside a LinearLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextOnlyBinding extends ViewDataBinding {
    public final TextView label;

    protected AbstractTextOnlyBinding(Object component, View root, int localFieldCount, TextView label) {
        super(component, root, localFieldCount);
        this.label = label;
    }
}
