/*
 * Declares a binding that exposes one FrameLayout, set in the constructor; FrameBindingImpl passes
 * the layout root as that frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameBinding extends ViewDataBinding {
    public final FrameLayout frame;

    protected AbstractFrameBinding(Object component, View root, int localFieldCount, FrameLayout frameLayout) {
        super(component, root, localFieldCount);
        this.frame = frameLayout;
    }
}
