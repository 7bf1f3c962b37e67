/*
 * Binds an InfoItem to an image view and a text view: the image URL goes to bindImage and the text
 * goes to the text view. Pending work lives in a synchronized dirty-flag word that invalidateAll
 * sets and executeBindings reads and clears. No fields are observed and setVariable accepts no id.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.section.model.InfoItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.widget.ViewAdapters;

public class ImageTextItemBinding extends ImageTextBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ImageTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root constraint layout, 1 is the image view and 2 is the text
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first pass fills both views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask used in executeBindings, so this refreshes both views.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoItem item = this.item;
        long itemDirtyFlags = dirtyFlags & 0x3L;
        java.lang.String itemIcon;
        java.lang.String itemText;
        // Both values stay null when nothing is dirty or the item is null. A null item therefore
        // still passes null to both views on a dirty pass.
        if (itemDirtyFlags != 0 && item != null) {
            itemIcon = item.getImageUrl();
            itemText = item.getText();
        } else {
            itemIcon = null;
            itemText = null;
        }
        if (itemDirtyFlags != 0) {
            ViewAdapters.bindImage(this.imageView, itemIcon);
            TextViewBindingAdapter.setText(this.textView, itemText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
