/*
 * Binds a layout of two linear layouts, a toolbar and a web view, plus an included section-header
 * layout bound as its own SectionHeaderBinding. The header is the contained binding, and
 * invalidateAll, hasPendingBindings and setLifecycleOwner each cover it as well as this binding.
 * Setting the section model sets bit 0x2 and requests a rebind; executeBindings then pushes the
 * model into the header and runs the header's own pending bindings in the same pass.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valdano.base.section.model.SectionHeader2;
import com.valdano.pv.core.ui.customViews.LollipopFixedWebView;

import app.resources2.BindingConstants;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class WebViewBinding2 extends SectionBinding {

    /**
     * Five binding slots, with include information for one container.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(5);

    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout included inside slot 1 (the right linear layout) is bound into slot 2 as the
        // header binding.
        sIncludes.setIncludes(1, new String[]{"phonepe_verified_toolbar"},
                new int[]{2},
                new int[]{LayoutIds.verified_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The toolbar and web view are found by id into slots 3 and 4.
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.webView, 4);
    }

    // views
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    // variables
    private long mDirtyFlags = -1L;

    public WebViewBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (SectionHeaderBinding) bindings[2]
                , (Toolbar) bindings[3]
                , (LollipopFixedWebView) bindings[4]
        );
        // Makes this binding the header's container, so the header's rebind requests run through
        // this binding.
        setContainedBinding(this.header);
        leftLayout = (LinearLayout) bindings[0];
        leftLayout.setTag(null);
        rightLayout = (LinearLayout) bindings[1];
        rightLayout.setTag(null);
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
        // A pass is also pending while the included header has unapplied changes.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches the 0x6 mask, so the next pass reapplies the section model; the header
            // is invalidated as well.
            mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the header binding; a change there sets bit 0x1.
                return onChangeToolbar((SectionHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(SectionHeaderBinding Toolbar, int fieldId) {
        if (fieldId == BindingConstants.fieldId) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        SectionHeader2 sectionModel = this.sectionModel;
        // Example: a header change alone gives 0x1, which misses 0x6, so setSection is skipped but
        // executeBindingsOn below still runs the header's pending bindings.
        if ((dirtyFlags & 0x6L) != 0) {
            this.header.setSection(sectionModel);
        }
        // Runs the header's bindings now, after setSection, so the header shows the new model in
        // this same pass.
        executeBindingsOn(header);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the header's LiveData observations follow the same lifecycle owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setSectionModel(SectionHeader2 sectionModel) {
        this.sectionModel = sectionModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear of the new model before the rebind is queued.
        notifyPropertyChanged(BindingConstants.sectionModelId);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only sectionModelId is accepted; a value of another type fails the cast, and any other
        // id returns false.
        if (BindingConstants.sectionModelId == variableId) {
            setSectionModel((SectionHeader2) variable);
            return true;
        }
        return false;
    }
}
