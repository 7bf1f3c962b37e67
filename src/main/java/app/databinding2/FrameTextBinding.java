/*
 * Binds a FrameLayout root and two TextViews, handing the text views to TwoTextBinding.
 * invalidateAll sets a dirty bit and requests a rebind, and executeBindings takes and clears the
 * bits under the lock before it writes to the views. The binding accepts no variables and reacts
 * to no observable field changes, so only invalidateAll triggers a rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.TextViewHelper;

public class FrameTextBinding extends TwoTextBinding
{

     private static final ViewDataBinding.IncludedLayouts includedLayout = null;
     private static final SparseIntArray viewIdMap = null;
     private final FrameLayout rootLayout;
     /**
      * Starts with all bits set, so hasPendingBindings reports true from construction; the
      * constructor's invalidateAll then narrows it to 0x2.
      */
     private long dirtyFlags = -1L;

     public FrameTextBinding(DataBindingComponent bindingComponent, View root) {
          // mapBindings fills three slots from the view tree: 0 is the root, 1 the second view and
          // 2 the first view, matching the casts below.
          this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayout, viewIdMap));
     }

     private FrameTextBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
          super(bindingComponent, root, 0
               , (TextView) bindings[2]
               , (TextView) bindings[1]
               );
          this.rootLayout = (FrameLayout) bindings[0];
          this.rootLayout.setTag(null);
          this.firstView.setTag(null);
          this.secondView.setTag(null);
          setRootTag(root);
          invalidateAll();
     }

     @Override
     public boolean hasPendingBindings() {
          synchronized(this) {
               return dirtyFlags != 0;
          }}

     @Override
     public void invalidateAll() {
          synchronized(this) {
               dirtyFlags = 0x2L;
          }
          requestRebind();
     }

     @Override
     protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
          return false ;
     }

     @Override
     protected void executeBindings() {
          long dirtyFlags = 0;
          synchronized(this) {
               // Swapping the flags under the lock means an invalidateAll that arrives during the
               // view updates sets fresh bits and triggers another rebind, instead of being
               // cleared unseen.
               dirtyFlags = this.dirtyFlags;
               this.dirtyFlags = 0;
          }
          // The mask covers the 0x2 set by invalidateAll(). Both views always receive null, whatever the
          // flags.
          if ((dirtyFlags & 0x3L) != 0) {
        
              TextViewHelper.setTextOrHide(firstView, null);
        
              TextViewHelper.setTextOrHide(secondView, null);
          }
     }

     @Override
     public boolean setVariable(int variableId, Object variable) {
          return false;
     }
}
