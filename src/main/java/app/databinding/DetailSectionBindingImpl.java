/*
 * Fills a section header from a PopupModel. It sets title and subtitle text, hiding each when
 * empty, and hides the items layout when the button-action list is missing or empty. The root is
 * the header ConstraintLayout; container and divider are found by id and the other views by index.
 * executeBindings reads and clears dirtyFlags under the lock, then works only from that snapshot,
 * so a flag set during the pass leads to another pass.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.ViewIds;

import androidx.databinding.adapters.TextViewBindingAdapter;

import ui.popup.model.PopupModel;
import ui.view.ImageBindingAdapters;

import java.util.List;

public class DetailSectionBindingImpl extends DetailSectionBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Container goes to slot 4 and the divider to slot 5; slots 0 to 3 hold the header,
        // subtitle, title and items layout.
        sparseIntArray.put(ViewIds.container, 4);
        viewsWithIds.put(ViewIds.sectionDivider, 5);
    }

    public DetailSectionBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private DetailSectionBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 0, (ConstraintLayout) bindings[4], (View) bindings[5], (LinearLayout) bindings[3], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        this.dirtyFlags = -1;
        this.itemsLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PopupModel viewModel = this.viewModel;
        String subtitle = null;
        String title = null;
        List buttonActionList = null;
        boolean subtitleEmpty = false;
        boolean titleEmpty = false;
        boolean listMissing = false;
        boolean itemsHidden = false;
        // invalidateAll sets 2, which passes this test, so the pass after it reads the model.
        if ((dirtyFlags & 3) != 0) {
            // A null model leaves title, subtitle and list null, which hides all three views.
            if (viewModel != null) {
                subtitle = viewModel.getSubtitle();
                title = viewModel.getTitle();
                buttonActionList = viewModel.getButtonActionList();
            }
            subtitleEmpty = TextUtils.isEmpty(subtitle);
            titleEmpty = TextUtils.isEmpty(title);
            listMissing = buttonActionList == null;
            // bit 8 marks a missing list, bit 4 a list whose size has to be checked
            if (listMissing) {
                dirtyFlags |= 8;
            } else {
                dirtyFlags |= 4;
            }
        }
        // Size is read only when bit 4 was set above; a missing list counts as size 0 here but is
        // already covered by listMissing.
        boolean listEmpty = (dirtyFlags & 4) != 0 && (buttonActionList != null ? buttonActionList.size() : 0) == 0;
        if ((dirtyFlags & 3) != 0) {
            itemsHidden = listMissing ? true : listEmpty;
        }
        if ((dirtyFlags & 3) != 0) {
            // For example, title "A", subtitle "" and a list of 2 actions show the title, hide the
            // subtitle and keep the items layout shown.
            ImageBindingAdapters.setGone(this.itemsLayout, itemsHidden);
            // Text is written even when the view is about to be hidden, so an empty value also
            // replaces old text.
            TextViewBindingAdapter.setText(this.titleText, title);
            ImageBindingAdapters.setGone(this.titleText, titleEmpty);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            ImageBindingAdapters.setGone(this.subtitleText, subtitleEmpty);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
