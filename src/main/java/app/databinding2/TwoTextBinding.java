/*
 * Base for bindings with two TextViews; firstView and secondView are fixed at construction and
 * exposed so subclasses such as FrameTextBinding can write text into them.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding
{
     public final TextView firstView;
     public final TextView secondView;


     protected TwoTextBinding(Object bindingComponent,
                              View root,
                              int index,
                              TextView firstView,
                              TextView secondView)
     {
          super(bindingComponent, root, index);
          this.firstView = firstView;
          this.secondView = secondView;
     }

}
