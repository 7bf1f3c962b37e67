package callback;

import android.view.View;

/**
 * The click listener a data-binding build generates for a layout's click handlers: it hands each
 * click on to the binding with the id of the handler that was set on the view.
 */
public final class ClickHandler implements View.OnClickListener {
    private final CallbackListener listener;
    private final int id;

    public ClickHandler(CallbackListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(id, view);
    }

    public interface CallbackListener {
        void onClick(int id, View view);
    }
}
