/*
 * Fills a detail item's action button and two labels from the inherited ProductItem model. Nothing
 * is observed, so a rebind follows only invalidateAll, which sets bit 2. executeBindings then
 * clears the flags under the lock and copies the title, subtitle and description into the views.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;
import app.section.ProductItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.widget.ViewAdapters;

public class DetailItemBindingImpl extends DetailItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewIds = new SparseIntArray();

  static {
    // The divider is found by id into slot 4. It receives no binding, and its tag is left as is.
    sViewIds.put(ViewIds.dividerView, 4);
  }

  private long mDirtyFlags = -1L;

  public DetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
  }

  private DetailItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map as 0 container, 1 secondary label, 2 primary label, 3 action button and 4 divider.
    // A field count of 0 means nothing is observed.
    super(bindingComponent, root, 0, (Button) bindings[3], (View) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
    this.actionButton.setTag(null);
    this.containerLayout.setTag(null);
    this.primaryLabel.setTag(null);
    this.secondaryLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: {
        return false;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ProductItem detailModelValue = mDetailModel;
    String detailModelTitle = null;
    String detailModelDescription = null;
    String detailModelSubTitle = null;

    // 3 is 2|1, so the bit 2 set by invalidateAll always passes. When the model is null, the three
    // strings stay null.
    if ((dirtyFlags & 3L) != 0) {
      if (detailModelValue != null) {
        detailModelTitle = detailModelValue.getTitle();
        detailModelSubTitle = detailModelValue.getSubTitle();
        detailModelDescription = detailModelValue.getDescription();
      }
    }

    if ((dirtyFlags & 3L) != 0) {
      // Button extends TextView, so the TextView adapter sets its label. The subtitle goes to
      // primaryLabel and the description to secondaryLabel.
      TextViewBindingAdapter.setText(this.actionButton, detailModelTitle);
      ViewAdapters.setText(this.primaryLabel, detailModelSubTitle);
      ViewAdapters.setText(this.secondaryLabel, detailModelDescription);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
