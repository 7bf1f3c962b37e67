/*
 * Declares the views of a detail section (a container, the header layout with title and subtitle,
 * a divider and an items layout) plus the PopupModel that DetailSectionBindingImpl reads when
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ui.popup.model.PopupModel;

public abstract class DetailSectionBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ConstraintLayout headerLayout;
    public final LinearLayout itemsLayout;
    public final AppCompatTextView subtitleText;
    public final View sectionDivider;
    public final AppCompatTextView titleText;
    protected PopupModel viewModel;

    /**
     * Parameters come in a different order from the field declarations; DetailSectionBindingImpl
     * passes its bindings slots in exactly this order.
     */
    protected DetailSectionBinding(Object component, View root, int localFieldCount, ConstraintLayout container, View sectionDivider, LinearLayout itemsLayout, ConstraintLayout headerLayout, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(component, root, localFieldCount);
        this.container = container;
        this.sectionDivider = sectionDivider;
        this.itemsLayout = itemsLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
