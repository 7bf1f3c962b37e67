/*
 * Declares the base type that RecyclerScreenBinding extends: its constructor forwards the binding
 * component, root view and local field count to ViewDataBinding and keeps sixteen views as public
 * final fields, in the order the subclass passes them from its mapped array. The subclass reads
 * the protected item on each rebind and writes visibility and text to these fields.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.section.model.DialogSection;

public abstract class AbstractRecyclerScreenBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final View dividerTop;
    public final LinearLayout summaryLayout;
    public final LinearLayout actionsLayout;
    public final View dividerMiddle;
    public final View dividerBottom;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final View overlayView;
    public final TextView subtitleText;
    public final RecyclerView recyclerList;
    public final AppCompatTextView labelPrimary;
    public final AppCompatTextView labelSecondary;
    public final AppCompatTextView labelTertiary;
    public final AppCompatTextView labelQuaternary;
    public final AppCompatTextView labelFooter;
    /**
     * Section whose title, texts, button flags and asset or image details RecyclerScreenBinding
     * reads on each rebind; when it is null that binding passes false for root visibility and null
     * for every text.
     */
    protected DialogSection item;

    protected AbstractRecyclerScreenBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, View dividerTop, LinearLayout summaryLayout, LinearLayout actionsLayout, View dividerMiddle, View dividerBottom, AppCompatImageView iconImage, AppCompatTextView titleText, View overlayView, TextView subtitleText, RecyclerView recyclerList, AppCompatTextView labelPrimary, AppCompatTextView labelSecondary, AppCompatTextView labelTertiary, AppCompatTextView labelQuaternary, AppCompatTextView labelFooter) {
        super(bindingComponent, root, localFieldCount);
        // root receives the ConstraintLayout argument, while the View parameter of the same name
        // goes only to super.
        this.root = rootLayout;
        this.dividerTop = dividerTop;
        this.summaryLayout = summaryLayout;
        this.actionsLayout = actionsLayout;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.overlayView = overlayView;
        this.subtitleText = subtitleText;
        this.recyclerList = recyclerList;
        this.labelPrimary = labelPrimary;
        this.labelSecondary = labelSecondary;
        this.labelTertiary = labelTertiary;
        this.labelQuaternary = labelQuaternary;
        this.labelFooter = labelFooter;
    }
}
