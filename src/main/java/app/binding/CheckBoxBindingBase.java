/*
 * Holds the CheckBox used by CheckBoxBinding2 and forwards component, root and field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBindingBase extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    protected CheckBoxBindingBase(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
    }



}
