/*
 * Binds a LinearLayout header holding a Lottie animation view and title and subtitle TextViews to
 * the titleText and subtitleText fields inherited from ItemBaseBinding. invalidateAll marks
 * everything dirty and requests a rebind. executeBindings takes and clears the bits under the
 * lock, then updates each text view whose bit is set through TextViewHelper.setTextOrHide. The
 * animation view is located but not bound here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resids.IdRes;
import app.ui.TextViewHelper;

import com.airbnb.lottie.LottieAnimationView;

public class MarketHeaderBinding extends ItemBaseBinding
{

     private static final ViewDataBinding.IncludedLayouts includedLayout = null;
     /**
      * Not null, unlike FrameTextBinding's map, because the animation view is found by its id
      * rather than by a binding tag.
      */
     private static final SparseIntArray viewIdMap = new SparseIntArray();
     private final LinearLayout rootLayout;
     private long dirtyFlags = -1L;

     public MarketHeaderBinding(DataBindingComponent bindingComponent, View root) {
          // Four slots: 0 the root, 1 the subtitle view, 2 the title view, 3 the animation view.
          this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayout, viewIdMap));
     }

     private MarketHeaderBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
          super(bindingComponent, root, 0
               , (LottieAnimationView) bindings[3]
               , (TextView) bindings[2]
               , (TextView) bindings[1]
               );
          this.rootLayout = (LinearLayout) bindings[0];
          this.rootLayout.setTag(null);
          this.titleView.setTag(null);
          this.subtitleView.setTag(null);
          setRootTag(root);
          invalidateAll();
     }

     static {
          // the animation view is looked up by id and stored at index 3
          viewIdMap.put(IdRes.animationView, 3);
     }
     @Override
     public boolean hasPendingBindings() {
          synchronized(this) {
               return dirtyFlags != 0;
          }}

     @Override
     public void invalidateAll() {
          synchronized(this) {
               dirtyFlags = 0x4L;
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
               dirtyFlags = this.dirtyFlags;
               this.dirtyFlags = 0;
          }
          String textStateSubtitle = subtitleText;
          String mTextStateTitle = titleText;
          // bit 0x1 marks the title dirty, bit 0x2 the subtitle, bit 0x4 a full rebind
          boolean viewVisibility = (dirtyFlags & 0x6L) != 0;
          // Worked example: a full rebind leaves 0x4, and both 0x4 & 0x5 and 0x4 & 0x6 are
          // non-zero, so both views update; 0x2 alone gives 0x2 & 0x5 = 0, so only the subtitle
          // updates.
          if ((dirtyFlags & 0x5L) != 0) {
        
              TextViewHelper.setTextOrHide(titleView, mTextStateTitle);
          }
          if ((viewVisibility)) {
        
              TextViewHelper.setTextOrHide(subtitleView, textStateSubtitle);
          }
     }

     @Override
     public boolean setVariable(int variableId, Object variable) {
          return false;
     }
}
