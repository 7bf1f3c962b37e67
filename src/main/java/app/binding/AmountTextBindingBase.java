/*
 * Holds the root ConstraintLayout and the two text views used by AmountTextBinding, plus the
 * LabelStyledSection model its executeBindings reads; the constructor forwards the field count to
 * ViewDataBinding and stores the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valdano.base.section.model.LabelStyledSection;

public abstract class AmountTextBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView subtitle;
    /**
     * Nothing here assigns model; while it is null the subclass treats both texts as empty.
     */
    protected LabelStyledSection model;

    protected AmountTextBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, AppCompatTextView title, AppCompatTextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.root = rootLayout;
        this.title = title;
        this.subtitle = subtitle;
    }

}
