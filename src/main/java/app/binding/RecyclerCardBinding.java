/*
 * Abstract binding base that exposes a title text view, an icon, a RecyclerView list and a caption
 * text view as public final fields, all set in the constructor, which first runs the
 * ViewDataBinding setup.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerCardBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView iconView;

  public final RecyclerView itemList;

  public final TextView captionView;

  protected RecyclerCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView iconView, RecyclerView itemList, TextView captionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.itemList = itemList;
    this.captionView = captionView;
  }
}
