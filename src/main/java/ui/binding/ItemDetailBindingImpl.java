/*
 * Fills one product row from a ProductItem: the selected flag picks the leading icon drawable, and
 * three text getters fill the three labels. No field is observed and setVariable accepts nothing,
 * so a binding pass runs only after invalidateAll sets bit 0x02, which lies in 0x3, the single
 * mask used throughout.
 */
package ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import ui.widget.ViewAdapters;
import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import app.section.ProductItem;

public class ItemDetailBindingImpl extends ItemDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // trailingIcon and divider are found by id at slots 5 and 6, so the constructor does not
        // clear their tags; the other views are found by binding tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.trailingIcon, 5);
        sViewsWithIds.put(ViewIds.divider, 6);
    }

    private long mDirtyFlags;

    public ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // itemRoot is slot 0, the root itself, so no separate container field is kept.
        super(bindingComponent, root, 0
                , (View) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.itemRoot.setTag(null);
        this.leadingIcon.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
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
            // Overwrites pending bits with 0x02; since 0x3 covers both low bits, any pending state
            // rebinds the whole row.
            this.mDirtyFlags = 0x00000002L;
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
        boolean ItemSelectedBooleanJavaLangObjectFalse = false;
        int ItemDrawableIdJavaLangObjectZeroViewVISIBLE = 0;
        String ItemSubtitleJavaLangObjectNull = null;
        ProductItem Item = this.mItem;
        String ItemTitleJavaLangObjectNull = null;

        String ItemDescriptionJavaLangObjectNull = null;
        Drawable ViewAdapterResourcesGetDrawableLeadingIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item every getter is skipped, the texts stay null and selected stays
            // false, so the unselected icon is chosen.
            if (Item != null) {
                // read Item.getSubTitle()
                ItemSubtitleJavaLangObjectNull = Item.getSubTitle();
                // read Item.getSelected()
                ItemSelectedBooleanJavaLangObjectFalse = Item.getSelected();
                // read Item.getTitle()
                ItemTitleJavaLangObjectNull = Item.getTitle();
                // read Item.getDescription()
                ItemDescriptionJavaLangObjectNull = Item.getDescription();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // 0x8 or 0x4 records the selected branch in the local copy only; it never reaches
                // mDirtyFlags.
                dirtyFlags |= (ItemSelectedBooleanJavaLangObjectFalse) ? 0x00000008L : 0x00000004L;
            }


            ItemDrawableIdJavaLangObjectZeroViewVISIBLE = (ItemSelectedBooleanJavaLangObjectFalse) ? DrawableIds.iconSelected : DrawableIds.iconUnselected;


            // Resolved against the leading icon's own context, so theme attributes in the drawable
            // follow that view's theme.
            ViewAdapterResourcesGetDrawableLeadingIcon = AppCompatResources.getDrawable(this.
                    leadingIcon.getContext(), ItemDrawableIdJavaLangObjectZeroViewVISIBLE);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.
                    leadingIcon, ViewAdapterResourcesGetDrawableLeadingIcon);
            // The mapping goes by slot, not by name: primaryText receives the subtitle,
            // secondaryText the description and tertiaryText the title.
            ViewAdapters.bindText(this.
                    primaryText, ItemSubtitleJavaLangObjectNull);
            ViewAdapters.bindText(this.
                    secondaryText, ItemDescriptionJavaLangObjectNull);
            ViewAdapters.bindText(this.
                    tertiaryText, ItemTitleJavaLangObjectNull);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
