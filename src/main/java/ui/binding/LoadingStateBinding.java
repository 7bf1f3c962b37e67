/*
 * Abstract binding for a loading-state layout. The layout has two parallel groups, each made of a
 * FrameLayout, an ImageView and a ProgressBar, one main and one placeholder. It also has a
 * LinearLayout and title and subtitle text views. Every view is a final field set once by the
 * constructor, and the class declares no variables of its own.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingStateBinding extends ViewDataBinding {

  public final FrameLayout frameLayout;

  public final ImageView imageView;

  public final ProgressBar progressBar;

  public final LinearLayout linearLayout;

  public final FrameLayout placeholderFrame;

  public final ImageView placeholderImage;

  public final ProgressBar placeholderProgress;

  public final TextView titleView;

  public final TextView subtitleView;

  protected LoadingStateBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout frameLayout, ImageView imageView, ProgressBar progressBar,
      LinearLayout linearLayout, FrameLayout placeholderFrame, ImageView placeholderImage,
      ProgressBar placeholderProgress, TextView titleView, TextView subtitleView) {
    // localFieldCount tells the base class how many observable fields the subclass tracks.
    super(bindingComponent, root, localFieldCount);
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.linearLayout = linearLayout;
    this.placeholderFrame = placeholderFrame;
    this.placeholderImage = placeholderImage;
    this.placeholderProgress = placeholderProgress;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
