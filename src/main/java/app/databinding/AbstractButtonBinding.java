/*
 * Forwards event logging, user properties and listener registration to the measurement object
 * given at construction. setUserProperty always adds a fixed true as the last argument.
 * EventListener adds nothing to the interface it extends.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valdano.base.ui.progressButton.ProgressButton;

public abstract class AbstractButtonBinding extends ViewDataBinding {
    public final ProgressButton button;

    protected AbstractButtonBinding(Object component, View root, int localFieldCount, ProgressButton progressButton) {
        super(component, root, localFieldCount);
        this.button = progressButton;
    }
}
