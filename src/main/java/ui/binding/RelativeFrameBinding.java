/*
 * Base binding exposing a top RelativeLayout, a FrameLayout and a bottom LinearLayout; the
 * constructor stores the views a subclass passes in, in the order top, frame, bottom.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeFrameBinding extends ViewDataBinding {
    public final LinearLayout bottomLayout;
    public final FrameLayout frameLayout;
    public final RelativeLayout topLayout;

    protected RelativeFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout topLayout
            , FrameLayout frameLayout
            , LinearLayout bottomLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.frameLayout = frameLayout;
        this.bottomLayout = bottomLayout;
    }
}
