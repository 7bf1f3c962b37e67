/*
 * Holds seven views of an input row as public final fields that subclasses and callers reach after
 * binding; the constructor only stores what the subclass passes. sourceId goes unchanged to
 * ViewDataBinding as the count of observable local fields the subclass tracks.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FormInputLayoutBinding extends ViewDataBinding {



    public final androidx.appcompat.widget.AppCompatImageView editIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final com.google.android.material.textfield.TextInputEditText inputField;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final androidx.appcompat.widget.AppCompatImageView clearButton;
    public final RelativeLayout root;
    public final android.widget.TextView label;


    /**
     * Each view is stored as given, so the subclass must cast the right mapBindings slot to each
     * parameter.
     */
    protected FormInputLayoutBinding(Object bindingComponent, View rootView, int sourceId
              , androidx.appcompat.widget.AppCompatImageView editIcon
              , androidx.constraintlayout.widget.ConstraintLayout container
              , com.google.android.material.textfield.TextInputEditText inputField
              , com.google.android.material.textfield.TextInputLayout inputLayout
              , androidx.appcompat.widget.AppCompatImageView clearButton
              , android.widget.RelativeLayout root
              , android.widget.TextView label
            ) {
        super(bindingComponent, rootView, sourceId);
        this.editIcon = editIcon;
        this.container = container;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.clearButton = clearButton;
        this.root = root;
        this.label = label;
    }

}
