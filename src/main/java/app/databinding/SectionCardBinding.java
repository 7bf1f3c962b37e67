/*
 * Abstract binding for a section card layout. It exposes the card view, an icon, an arrow, three
 * text views, a tags flow layout, a horizontal scroll view, a container and three rows, each
 * assigned once through the constructor. The bindable section field holds the model that
 * SectionCardDetailBinding reads during executeBindings to fill the icon, arrow and text views.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valdano.base.section.model.Section;

import obsavex.view.FlowLayout;
import obsavex.view.SectionCardView;

public abstract class SectionCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView title;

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
  public final SectionCardView cardView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  /**
   * SectionCardDetailBinding reads this field without assuming it is set. A null section is
   * treated as having no header, no action text and no config.
   */
  @Bindable
  protected Section section;

  protected SectionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, ImageView arrow, TextView title,
      FlowLayout tagsLayout, HorizontalScrollView scrollView, LinearLayout firstRow,
      LinearLayout secondRow, LinearLayout thirdRow, SectionCardView cardView, TextView subtitle,
      TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.arrow = arrow;
    this.title = title;
    this.tagsLayout = tagsLayout;
    this.scrollView = scrollView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.cardView = cardView;
    this.subtitle = subtitle;
    this.caption = caption;
  }

}
