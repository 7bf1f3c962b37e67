/*
 * Holds public, final references to the twelve views of a form with a loading animation, filter,
 * sort and footer panels, plus a model field that subclasses read while binding. A concrete
 * subclass such as FormWithHintBinding locates the views and passes them to the constructor, which
 * forwards the observable slot count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.response.ApiResponse;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FormBinding  extends ViewDataBinding {

  // views
  public final AppCompatEditText inputField;
  public final LottieAnimationView loadingAnimation;
  public final LinearLayout filterPanel;
  public final LinearLayout sortPanel;
  public final TextView errorText;
  public final LinearLayout footerPanel;
  public final TextView titleText;
  public final AppCompatImageView closeIcon;
  public final TextView subtitleText;
  public final AppCompatTextView primaryAction;
  public final AppCompatTextView secondaryAction;
  public final LinearLayout contentPanel;
  /**
   * Read by FormWithHintBinding.executeBindings to fill its helper text; when null, that text is
   * bound as null.
   */
  protected ApiResponse.MetaValue model;

  /**
   * The parameter order differs from the field order: errorText comes after secondaryAction, so
   * subclasses must follow the parameter list, not the field list.
   */
  protected FormBinding(Object bindingComponent, View root, int localFieldCount
      , AppCompatEditText inputField, LottieAnimationView loadingAnimation
      , LinearLayout filterPanel, LinearLayout sortPanel, LinearLayout footerPanel
      , TextView titleText, AppCompatImageView closeIcon, TextView subtitleText
      , AppCompatTextView primaryAction, AppCompatTextView secondaryAction
      , TextView errorText, LinearLayout contentPanel
      ) {
    super(bindingComponent, root, localFieldCount);
    this.inputField = inputField;
    this.loadingAnimation = loadingAnimation;
    this.filterPanel = filterPanel;
    this.sortPanel = sortPanel;
    this.errorText = errorText;
    this.footerPanel = footerPanel;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.subtitleText = subtitleText;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.contentPanel = contentPanel;
  }
}
