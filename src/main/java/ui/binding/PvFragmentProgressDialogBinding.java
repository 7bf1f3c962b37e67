package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;

import app.progress.ProgressViewModel;
import app.resources2.BindingConstants;

/**
 * The progress dialog's binding as the PV kit's data-binding mapper makes it: the view model's
 * progress text and subtitle go to their text views, and its visible flag shows or hides the
 * content. Local fields: 0 progress text, 1 visible, 2 subtitle.
 */
public class PvFragmentProgressDialogBinding extends ProgressBinding {
  private boolean dirty = true;

  public PvFragmentProgressDialogBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 3, root.findViewById(R.id.progress_text),
        root.findViewById(R.id.progress_subtitle));
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(ProgressViewModel viewModel) {
    this.viewModel = viewModel;
    notifyPropertyChanged(BindingConstants.viewModel);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingConstants.viewModel == variableId) {
      setViewModel((ProgressViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      dirty = true;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirty = false;
    }
    ProgressViewModel model = viewModel;
    ObservableField<String> text = model != null ? model.getProgressText() : null;
    ObservableField<Boolean> visible = model != null ? model.getVisible() : null;
    LiveData<String> subtitle = model != null ? model.getSubtitle() : null;
    updateRegistration(0, text);
    updateRegistration(1, visible);
    updateLiveDataRegistration(2, subtitle);
    progressText.setText(text != null ? text.get() : null);
    subtitleText.setText(subtitle != null ? subtitle.getValue() : null);
    getRoot().setVisibility(
        visible == null || safeUnbox(visible.get()) ? View.VISIBLE : View.GONE);
  }
}
