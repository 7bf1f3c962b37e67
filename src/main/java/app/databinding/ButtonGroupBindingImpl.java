/*
 * Binds a LinearLayout root with four row layouts, a divider and a ProgressButton, all found by
 * id. Nothing is bound from data, so executeBindings only clears the pending flag that
 * invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.ViewIds;

import com.valdano.base.ui.progressButton.ProgressButton;

public class ButtonGroupBindingImpl extends AbstractButtonGroupBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Bindings array index for each id: fourthRow 1, firstRowDivider 2, firstRow 3, secondRow
        // 4, button 5, thirdRow 6; index 0 is the root.
        sparseIntArray.put(ViewIds.fourthRow, 1);
        viewsWithIds.put(ViewIds.firstRowDivider, 2);
        viewsWithIds.put(ViewIds.firstRow, 3);
        viewsWithIds.put(ViewIds.secondRow, 4);
        viewsWithIds.put(ViewIds.button, 5);
        viewsWithIds.put(ViewIds.thirdRow, 6);
    }

    public ButtonGroupBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        // Seven slots: the root plus the six views mapped above.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private ButtonGroupBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent constructor's order: button, first, second, third and
        // fourth row, then divider. Swapping two LinearLayout casts would put a row in the wrong
        // field without a compile error.
        super(dataBindingComponent, root, 0, (ProgressButton) bindings[5], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[6], (LinearLayout) bindings[1], (View) bindings[2]);
        this.dirtyFlags = -1;
        LinearLayout rootView = (LinearLayout) bindings[0];
        this.rootLayout = rootView;
        rootView.setTag(null);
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
