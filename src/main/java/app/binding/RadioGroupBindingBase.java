/*
 * Holds the container, radio group, two radio buttons and label that RadioGroupBinding maps,
 * storing each after forwarding component, root and field count to ViewDataBinding. The parameter
 * order differs from the subclass's slot numbering: the label is slot 1 but the last parameter, so
 * a change on either side must keep the casts aligned.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton firstRadio;
    @NonNull
    public final RadioButton secondRadio;
    @NonNull
    public final TextView label;

    protected RadioGroupBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout container, RadioGroup radioGroup, RadioButton firstRadio, RadioButton secondRadio, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.radioGroup = radioGroup;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.label = label;
    }



}
