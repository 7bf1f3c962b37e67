package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.progress.ProgressViewModel;
import app.resources2.LayoutIds;

/**
 * Binding of the progress dialog's content (pv_fragment_progress_dialog): the progress text and
 * the subtitle, from the view model.
 */
public abstract class ProgressBinding extends ViewDataBinding {
  public final TextView progressText;

  public final TextView subtitleText;

  protected ProgressViewModel viewModel;

  protected ProgressBinding(Object bindingComponent, View root, int localFieldCount,
      TextView progressText, TextView subtitleText) {
    super(bindingComponent, root, localFieldCount);
    this.progressText = progressText;
    this.subtitleText = subtitleText;
  }

  public ProgressViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(ProgressViewModel viewModel);

  /** Inflates pv_fragment_progress_dialog without a parent, bound through the app's mapper. */
  public static ProgressBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.PV_FRAGMENT_PROGRESS_DIALOG, null,
        false, DataBindingUtil.getDefaultComponent());
  }
}
