/*
 * Abstract view holder for a layout with a check box and an included progress-button layout;
 * subclasses set both public fields once, through this constructor, and never reassign them.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxSectionBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ProgressButtonBinding content;

    protected CheckBoxSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, ProgressButtonBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.content = content;
    }
}
