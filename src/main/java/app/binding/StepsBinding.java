/*
 * Abstract binding base that exposes a StepsView and its container layout as public final fields,
 * set once in the constructor after the ViewDataBinding setup.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.valdano.base.ui.view.timelineStepsView.StepsView;

public abstract class StepsBinding extends ViewDataBinding {
  public final StepsView stepsView;

  public final LinearLayout container;

  protected StepsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StepsView stepsView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepsView = stepsView;
    this.container = container;
  }
}
