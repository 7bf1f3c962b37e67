/*
 * Holds the DateEditText and TextInputLayout bound by DateInputBinding; the constructor forwards
 * component, root and field count to ViewDataBinding and stores both views, which are marked
 * @Nullable.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valdano.base.ui.view.dateEditText.DateEditText;

public abstract class DateInputBindingBase extends ViewDataBinding {
    @Nullable
    public final DateEditText dateEditText;
    @Nullable
    public final TextInputLayout inputLayout;

    protected DateInputBindingBase(Object bindingComponent, View root, int localFieldCount, DateEditText dateEditText, TextInputLayout inputLayout) {
        super(bindingComponent, root, localFieldCount);
        this.dateEditText = dateEditText;
        this.inputLayout = inputLayout;
    }



}
