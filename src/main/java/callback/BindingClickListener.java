package callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The after-text-changed listener a data-binding build generates for a layout's text watchers: it
 * hands each change on to the binding with the id of the watcher that was set on the view.
 */
public final class BindingClickListener implements TextViewBindingAdapter.AfterTextChanged {
    private final ClickHandler listener;
    private final int id;

    public BindingClickListener(ClickHandler listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        listener.onAfterTextChanged(id, editable);
    }

    public interface ClickHandler {
        void onAfterTextChanged(int id, Editable editable);
    }
}
