/*
 * Holds the LinearLayout container for LinearLayoutBinding, storing it after forwarding component,
 * root and field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    protected LinearLayoutBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }



}
