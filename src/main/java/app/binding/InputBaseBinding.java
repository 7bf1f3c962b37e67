/*
 * Holds the four views of an input row, an edit icon, an input field, its layout and the root, as
 * public final fields for subclasses and callers. The constructor forwards sourceId to
 * ViewDataBinding as the observable field count and stores each view as given.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InputBaseBinding extends ViewDataBinding {



    public final androidx.appcompat.widget.AppCompatImageView editIcon;
    public final com.google.android.material.textfield.TextInputEditText inputField;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final android.widget.RelativeLayout root;


    protected InputBaseBinding(Object bindingComponent, View rootView, int sourceId
              , androidx.appcompat.widget.AppCompatImageView editIcon
              , com.google.android.material.textfield.TextInputEditText inputField
              , com.google.android.material.textfield.TextInputLayout inputLayout
              , android.widget.RelativeLayout root
            ) {
        super(bindingComponent, rootView, sourceId);
        this.editIcon = editIcon;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.root = root;
    }

}
