/*
 * Binds a card header layout to the inherited AssetDetailSection view model: the title, subtitle
 * and note go into three text views, and the root's visibility depends on whether the section has
 * an asset detail. A dirty-flag word, guarded by synchronizing on the binding, records pending
 * work. invalidateAll sets it and asks for a rebind, and executeBindings copies and clears it
 * before reading the model. No fields are observed and no variable id is accepted, so a rebind
 * comes only from invalidation.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import asset.AssetDetail;
import app.assetdetail.AssetDetailSection;
import ui.widget.ViewAdapters;
import ui.view.ImageBindingAdapters;

public class HeaderItemBinding extends AbstractCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings runs; after that, 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public HeaderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The layout has five bound views. mapBindings fills a five-slot array that the private
        // constructor reads by index: slot 0 is the root constraint layout and slots 1 to 4 go to
        // the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HeaderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
        // Each mapped view has its tag cleared, then setRootTag links this binding to the root
        // view.
        this.root.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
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
            // Bit 0x2 lies inside the 0x3 mask tested in executeBindings, so a full invalidation
            // refreshes all four views.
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
        // Copying and resetting under the lock means a change flagged while the views are being
        // set is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssetDetailSection viewModel = this.viewModel;
        long viewModelDirtyFlags = dirtyFlags & 0x3L;
        boolean viewModelHasAsset = false;
        java.lang.String viewModelTitle = null;
        AssetDetail viewModelAsset = null;
        java.lang.String viewModelSubtitle;
        java.lang.String viewModelActionText;
        if (viewModelDirtyFlags != 0) {
                // A null model leaves every text null and the asset null, which makes hasAsset
                // false.
                if (viewModel != null) {
                    viewModelActionText = viewModel.getNote();
                    viewModelAsset = viewModel.getAssetDetail();
                    viewModelSubtitle = viewModel.getSubTitle();
                    viewModelTitle = viewModel.getTitle();
                } else {
                    viewModelActionText = null;
                    viewModelTitle = null;
                    viewModelSubtitle = null;
                }
            // read viewModel.getAssetDetail() != null
            if (viewModelAsset != null) {
                viewModelHasAsset = true;
            }
        } else {
            viewModelActionText = null;
            viewModelSubtitle = null;
        }
        if (viewModelDirtyFlags != 0) {
            // Root visibility follows hasAsset alone: a section titled "A" with no asset detail
            // still gets its texts set, yet passes false here.
            ImageBindingAdapters.setVisible(this.root, viewModelHasAsset);
            ViewAdapters.bindText(this.titleText, viewModelTitle);
            ViewAdapters.bindText(this.subtitleText, viewModelSubtitle);
            ViewAdapters.bindText(this.actionText, viewModelActionText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled; the inherited viewModel field is the only input read.
        return false;
    }
}
