/*
 * Holds five view references for one header row and three protected variables, mVisible, mStatus
 * and mRowItem, which HeaderRowBindingImpl reads at the start of each binding pass; it binds
 * nothing itself.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.section.detail.DividerDetail;
import ot.HeaderRowData;

public abstract class HeaderRowBinding extends ViewDataBinding {
    public final View leftDivider;
    public final AppCompatImageView icon;
    public final AppCompatTextView titleLabel;
    public final AppCompatTextView valueLabel;
    public final View rightDivider;
    /**
     * These stay null until assigned, and the subclass treats a null value as false, no detail and
     * no entry respectively.
     */
    protected Boolean mVisible;
    protected DividerDetail mStatus;
    protected HeaderRowData.Entry mRowItem;

    protected HeaderRowBinding(Object bindingComponent, View root, int localFieldCount, View leftDivider, AppCompatImageView icon, AppCompatTextView titleLabel, AppCompatTextView valueLabel, View rightDivider) {
        super(bindingComponent, root, localFieldCount);
        this.leftDivider = leftDivider;
        this.icon = icon;
        this.titleLabel = titleLabel;
        this.valueLabel = valueLabel;
        this.rightDivider = rightDivider;
    }
}
