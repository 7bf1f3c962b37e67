/*
 * Abstract binding for a full section info layout. It exposes an icon, an arrow, three text views,
 * a badge container, an action container, a tags flow layout, a horizontal scroll view, a
 * container and three rows, each a public final field assigned once from the subclass constructor.
 * The bindable section field holds the model that SectionInfoFullBinding reads when it rebinds.
 * The field is protected, so only this class hierarchy or its package can set it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valdano.base.section.model.Section;

import obsavex.view.FlowLayout;

public abstract class SectionInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView title;
    @NonNull
    public final FrameLayout badgeContainer;
    @NonNull
    public final FlowLayout tagsLayout;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final LinearLayout thirdRow;
    @NonNull
    public final FrameLayout actionContainer;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView caption;
    /**
     * May be null. SectionInfoFullBinding checks for null before each read and then passes null
     * values on to the views.
     */
    @Bindable
    protected Section section;

    protected SectionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView icon, LinearLayout container, ImageView arrow,
                                 TextView title, FrameLayout badgeContainer, FlowLayout tagsLayout,
                                 HorizontalScrollView scrollView, LinearLayout firstRow,
                                 LinearLayout secondRow, LinearLayout thirdRow,
                                 FrameLayout actionContainer, TextView subtitle, TextView caption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.arrow = arrow;
        this.title = title;
        this.badgeContainer = badgeContainer;
        this.tagsLayout = tagsLayout;
        this.scrollView = scrollView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.actionContainer = actionContainer;
        this.subtitle = subtitle;
        this.caption = caption;
    }

}
