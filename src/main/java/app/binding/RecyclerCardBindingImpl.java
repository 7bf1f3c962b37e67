/*
 * Binding for a card with a title, an icon, an item list and a caption, all located by id, plus a
 * root LinearLayout held privately. It observes nothing and binds no values. invalidateAll() sets
 * bit 0x1, executeBindings() only clears the flags, and setVariable() rejects every id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

public class RecyclerCardBindingImpl extends RecyclerCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The four content views sit at indices 1 to 4 by id. Only index 0, the root container, is found
   * by tag and has its tag cleared.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.caption, 1);
    sViewsWithIds.put(ViewIds.icon, 2);
    sViewsWithIds.put(ViewIds.title, 3);
    sViewsWithIds.put(ViewIds.itemList, 4);
  }
  private final LinearLayout container;

  public RecyclerCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RecyclerCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (ImageView) bindings[2]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[1]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0L;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because executeBindings() tests no masks; it only needs
      // hasPendingBindings() to see work pending.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
