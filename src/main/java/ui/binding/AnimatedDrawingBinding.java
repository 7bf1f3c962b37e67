/*
 * Base binding for a layout with an icon, an animation view, a drawing view, a title, four text
 * views and a helper-text group, each exposed as a public final field that callers use directly. A
 * concrete subclass resolves the views, passes them to the constructor and implements
 * setViewModel; the PhotoSaveViewModel it holds is what getViewModel returns, and that may be null
 * while none is held.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valdano.pv.core.ui.customViews.SmoothDrawingView;

import app.camera.PhotoSaveViewModel;

public abstract class AnimatedDrawingBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final LottieAnimationView lottieView;
    public final SmoothDrawingView drawingView;
    public final Group helperTextGroup;
    protected PhotoSaveViewModel viewModel;
    public final TextView titleText;
    public final TextView textA;
    public final TextView textB;
    public final TextView textC;
    public final TextView textD;

    /**
     * Views arrive in this parameter order, which differs from the field order above, so a
     * subclass must pass them exactly as listed here. _localFieldCount goes straight to
     * ViewDataBinding as the number of observed-field slots.
     */
    protected AnimatedDrawingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView iconView
            , TextView titleText
            , Group helperTextGroup
            , TextView textA
            , TextView textB
            , LottieAnimationView lottieView
            , SmoothDrawingView drawingView
            , TextView textC
            , TextView textD
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.helperTextGroup = helperTextGroup;
        this.textA = textA;
        this.textB = textB;
        this.lottieView = lottieView;
        this.drawingView = drawingView;
        this.textC = textC;
        this.textD = textD;
    }

    public PhotoSaveViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(PhotoSaveViewModel viewModel);
}
