/*
 * Declares a binding that exposes one TextView as label; TextLabelBinding passes its root view, so
 * label and root are the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextLabelBinding extends ViewDataBinding {
    public final TextView label;

    protected AbstractTextLabelBinding(Object component, View root, int localFieldCount, TextView textView) {
        super(component, root, localFieldCount);
        this.label = textView;
    }
}
