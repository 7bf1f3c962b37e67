/*
 * Abstract binding for a progress-button row. It exposes the button, an icon and three text views,
 * all set once by the subclass constructor, and requires subclasses to accept a section model
 * through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdano.base.ui.progressButton.ProgressButton;

import model.SectionModel;

public abstract class ProgressButtonBinding extends ViewDataBinding {
    @NonNull
    public final ProgressButton button;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView caption;

    protected ProgressButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ProgressButton button, ImageView icon, TextView title,
                                    TextView subtitle, TextView caption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    /**
     * Null is allowed by the annotation. Each subclass decides whether it keeps the model or only
     * uses the call to schedule a rebind.
     */
    public abstract void setModel(@Nullable SectionModel model);
}
