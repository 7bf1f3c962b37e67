/*
 * Base binding for a progress-button layout, exposing the button, three frame layouts, a progress
 * bar and a label as final public fields; a subclass supplies the views and performs the binding.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressButtonBinding extends ViewDataBinding {
    public final com.valdano.base.ui.progressButton.ProgressButton progressButton;
    public final android.widget.FrameLayout firstFrame;
    public final android.widget.FrameLayout secondFrame;
    public final android.widget.FrameLayout thirdFrame;
    public final android.widget.ProgressBar progressBar;
    public final androidx.appcompat.widget.AppCompatTextView labelView;

    /**
     * Each view is stored as given. _localFieldCount goes to ViewDataBinding and fixes how many
     * observed fields a subclass can register.
     */
    protected ProgressButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valdano.base.ui.progressButton.ProgressButton progressButton
        , android.widget.FrameLayout firstFrame, android.widget.FrameLayout secondFrame
        , android.widget.FrameLayout thirdFrame, android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.AppCompatTextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressButton = progressButton;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.progressBar = progressBar;
        this.labelView = labelView;
    }

}
