/*
 * Base for bindings with an animation view and title and subtitle TextViews; titleText and
 * subtitleText hold the values a subclass writes into the text views during executeBindings, as
 * MarketHeaderBinding does.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ItemBaseBinding extends ViewDataBinding
{
     public final LottieAnimationView animationView;
     public final TextView titleView;
     public final TextView subtitleView;
     /**
      * Read only at rebind time, so a changed value shows only after a dirty bit is set and
      * executeBindings runs.
      */
     protected String titleText;
     protected String subtitleText;

     protected ItemBaseBinding(Object bindingComponent,
                               View root,
                               int index,
                               LottieAnimationView animationView,
                               TextView titleView,
                               TextView subtitleView)
     {
          super(bindingComponent, root, index);
          this.animationView = animationView;
          this.titleView = titleView;
          this.subtitleView = subtitleView;
     }

}
