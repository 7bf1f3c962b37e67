/*
 * Binds a linear layout that holds a check box and an included progress-button layout, mapping
 * them from the root view into three slots. dirtyFlags drives rebinds: invalidateAll marks 0x4, a
 * field change reported by the included binding marks 0x1, and executeBindings clears the flags
 * and then runs the included binding's work. The included binding is registered as contained
 * before invalidateAll runs, so the first rebind reaches it too.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.LayoutIds;
import app.constants.UiConstants;
import app.constants.ViewIds;

public class CheckBoxSectionInfoBinding extends CheckBoxSectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, slot 1 receives the binding of the included layout, and the check
        // box, found by id, lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"section_info_bottom_button"},
                new int[] {1},
                new int[] {LayoutIds.sectionInfoBottomButton});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.checkBox, 2);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4. Every read
     * and write happens under this object's lock.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;


    public CheckBoxSectionInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CheckBoxSectionInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                1,
                (android.widget.CheckBox) bindings[2],
                (ProgressButtonBinding) bindings[1]);

        // Makes this binding the container of the included button binding, so the child's rebind
        // requests are handled as part of this binding's.
        this.setContainedBinding(this.content);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts. A parent with no dirty bits but a
        // dirty button still reports true.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included button binding. Any other id is not observed here and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onButtonChanged((ProgressButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onButtonChanged(ProgressButtonBinding Content, int fieldId) {
        // Only the field id UiConstants.FIRST_INDEX marks bit 0x1. Other ids return false and
        // leave the flags as they were.
        if (fieldId == UiConstants.FIRST_INDEX) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full invalidation, bit 0x4, resets the button's model to null. A button field
        // change alone skips this, since 1 & 6 = 0, and only re-runs the child below.
        if ((dirtyFlags & 0x6L) != 0) {
            content.setModel(null);
        }
        // The included binding's pending bindings run on every pass, whichever bits were set.
        executeBindingsOn(content);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
