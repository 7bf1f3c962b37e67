/*
 * Renders one header row from a HeaderRowData.Entry, a DividerDetail and a Boolean flag.
 * executeBindings takes and clears the dirty bits, derives label text, icon URL, padding and
 * divider visibility, then writes only the views whose masks are pending. Nothing is observed, so
 * onFieldChange returns false and only invalidateAll, whose bit 0x10 is in every mask, triggers
 * work. Null inputs are absorbed: a null entry gives goneIf true for both labels, and a null
 * detail gives default padding and false for both dividers.
 */
package ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.widget.ViewAdapters;
import app.section.detail.DividerDetail;
import ui.view.ImageBindingAdapters;
import ot.HeaderRowData;
import app.resources2.DimenIds;
import app.util2.ViewStyler;

public class HeaderRowBindingImpl extends HeaderRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No ids are mapped, so every bound view is found by its binding tag; slot 0 is the
        // RelativeLayout root.
        sViewsWithIds = null;
    }

    private final RelativeLayout mContainer;
    private long mDirtyFlags;

    public HeaderRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HeaderRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; in field order the view slots are 5, 1, 4, 3, 2, so
        // leftDivider is the last slot and rightDivider is slot 2.
        super(bindingComponent, root, 0
                , (View) bindings[5]
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (View) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.leftDivider.setTag(null);
        this.icon.setTag(null);
        this.mContainer = (RelativeLayout) bindings[0];
        this.mContainer.setTag(null);
        this.titleLabel.setTag(null);
        this.valueLabel.setTag(null);
        this.rightDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in 0x1a, 0x18, 0x15 and 0x14, so the next pass recomputes and rewrites
            // everything.
            this.mDirtyFlags = 0x00000010L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean VisibleBoolean = this.mVisible;
        DividerDetail Detail = this.mStatus;
        HeaderRowData.Entry Data = this.mRowItem;
        String DataValueJavaLangObjectNull;
        String DataTitleJavaLangObjectNull;
        String DataIconUrlJavaLangObjectNull;
        boolean DataValueEmpty;
        boolean DataTitleEmpty;

        if ((dirtyFlags & 0x1aL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                if (Data != null) {
                    // read data.getValue()
                    DataValueJavaLangObjectNull = Data.getValue();
                    // read data.getTitle()
                    DataTitleJavaLangObjectNull = Data.getTitle();
                } else {
                    DataValueJavaLangObjectNull = null;
                    DataTitleJavaLangObjectNull = null;
                }
                // TextUtils.isEmpty treats null and zero-length text alike, so a missing entry or
                // a blank title or value sends true to goneIf for that label.
                DataValueEmpty = TextUtils.isEmpty(DataValueJavaLangObjectNull);
                DataTitleEmpty = TextUtils.isEmpty(DataTitleJavaLangObjectNull);
            } else {
                DataValueJavaLangObjectNull = null;
                DataTitleJavaLangObjectNull = null;
                DataValueEmpty = false;
                DataTitleEmpty = false;
            }
            // The icon URL is resolved under the wider 0x1a mask because loadImage below also runs
            // on bit 0x02, which does not refresh the labels.
            HeaderRowData.Icon DataIcon;
            if (Data != null) {
                // read data.getIcon()
                DataIcon = Data.getIcon();
            } else {
                DataIcon = null;
            }
            if (DataIcon != null) {
                // read data.getIcon().getUrl()
                DataIconUrlJavaLangObjectNull = DataIcon.getUrl();
            } else {
                DataIconUrlJavaLangObjectNull = null;
            }
        } else {
            DataIconUrlJavaLangObjectNull = null;
            DataValueJavaLangObjectNull = null;
            DataTitleEmpty = false;
            DataValueEmpty = false;
            DataTitleJavaLangObjectNull = null;
        }

        long detailDirtyFlags = dirtyFlags & 0x15L;
        float DetailNullPadding = 0.0F;
        boolean DetailEnd;
        boolean DetailFirst;
        if (detailDirtyFlags != 0) {
            if (Detail != null) {
                // read detail.isEnd()
                DetailEnd = Detail.isEnd();
                // read detail.isFirst()
                DetailFirst = Detail.isFirst();
            } else {
                DetailEnd = false;
                DetailFirst = false;
            }
            if (detailDirtyFlags != 0) {
                // 0x400 and 0x100 record that the detail is the end or the first element; only
                // those bits let the visible flag be read below.
                dirtyFlags |= DetailEnd ? 0x00000400L : 0x00000200L;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                dirtyFlags |= DetailFirst ? 0x00000100L : 0x00000080L;
            }
            long paddingDirtyFlags = dirtyFlags & 0x14L;
            if (paddingDirtyFlags != 0) {
                boolean DetailNotNull = Detail != null;
                if (paddingDirtyFlags != 0) {
                    dirtyFlags |= DetailNotNull ? 0x00000040L : 0x00000020L;
                }
                // The dimension is paddingWithDivider when a detail is present and paddingDefault
                // when it is null; the same value is later applied to both start and end.
                DetailNullPadding = this.mContainer.getResources().getDimension(DetailNotNull ? DimenIds.paddingWithDivider : DimenIds.paddingDefault);
            }
        } else {
            DetailNullPadding = 0.0F;
            DetailEnd = false;
            DetailFirst = false;
        }

        // dividers are shown only when the visible flag is not set
        boolean VisibleBooleanNot;
        // Example: a detail with isFirst true, isEnd false and mVisible null sets 0x100, and
        // safeUnbox gives false so the negation is true. visibleIf then receives true for the left
        // divider and false for the right.
        if ((dirtyFlags & 0x00000500L) != 0) {
            VisibleBooleanNot = !ViewDataBinding.safeUnbox(VisibleBoolean);
        } else {
            VisibleBooleanNot = false;
        }
        long dividerDirtyFlags = dirtyFlags & 0x15L;
        boolean RightDividerVisible;
        boolean LeftDividerVisible;
        if (dividerDirtyFlags != 0) {
            RightDividerVisible = DetailEnd ? VisibleBooleanNot : false;
            LeftDividerVisible = DetailFirst ? VisibleBooleanNot : false;
        } else {
            LeftDividerVisible = false;
            RightDividerVisible = false;
        }

        if (dividerDirtyFlags != 0) {
            ImageBindingAdapters.visibleIf(this.
                    leftDivider, LeftDividerVisible);
            ImageBindingAdapters.visibleIf(this.
                    rightDivider, RightDividerVisible);
        }
        // Style and padding follow only the 0x14 bits, so a pass with 0x01 alone, which is in the
        // divider mask 0x15, does not restyle the dividers.
        if ((dirtyFlags & 0x14L) != 0) {

            ViewStyler.applyStyle(this.
                    leftDivider, Detail);


            ViewBindingAdapter.setPaddingStart(this.mContainer, DetailNullPadding);
            ViewBindingAdapter.setPaddingEnd(this.mContainer, DetailNullPadding);


            ViewStyler.applyStyle(this.
                    rightDivider, Detail);

        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The icon gets the same URL through bindIcon here and loadImage below, and both run
            // in any pass that refreshes the labels.
            ViewAdapters.bindIcon(this.
                    icon, DataIconUrlJavaLangObjectNull);

            ImageBindingAdapters.goneIf(this.
                    titleLabel, DataTitleEmpty);

            TextViewBindingAdapter.setText(this.
                    titleLabel, DataTitleJavaLangObjectNull);

            ImageBindingAdapters.goneIf(this.
                    valueLabel, DataValueEmpty);

            TextViewBindingAdapter.setText(this.
                    valueLabel, DataValueJavaLangObjectNull);

        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ImageBindingAdapters.loadImage(this.
                    icon, DataIconUrlJavaLangObjectNull, null);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
