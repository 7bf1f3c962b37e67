/*
 * Declares the views of a reward details layout as public fields, plus a protected RewardSection
 * for a concrete binding to read when it binds. The constructor only stores the views it is given.
 */
package ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.section.model.RewardSection;

public abstract class DetailsBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final AppCompatTextView headerText;

  public final TextView amountText;

  public final TextView dateText;

  public final RelativeLayout infoLayout;

  public final AppCompatImageView logoImage;

  public final CardView cardView;

  public final TextView noteText;

  public final ConstraintLayout footer;

  public final AppCompatImageView arrowImage;

  public final TextView statusText;

  public final TextView codeText;

  /**
   * Not set by this constructor, so it stays null until a subclass assigns it.
   */
  protected RewardSection statusModel;

  protected DetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root1,
      AppCompatTextView headerText1, TextView amountText1,
      TextView dateText1, RelativeLayout infoLayout,
      AppCompatImageView logoImage, CardView cardView,
      TextView noteText, ConstraintLayout footer1,
      AppCompatImageView arrowImage,
      TextView statusText, TextView codeText1) {
    // _root goes to ViewDataBinding as the layout's root view. The ConstraintLayout passed as
    // root1 is kept separately in the public root field.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root1;
    this.headerText = headerText1;
    this.amountText = amountText1;
    this.dateText = dateText1;
    this.infoLayout = infoLayout;
    this.logoImage = logoImage;
    this.cardView = cardView;
    this.noteText = noteText;
    this.footer = footer1;
    this.arrowImage = arrowImage;
    this.statusText = statusText;
    this.codeText = codeText1;
  }
}
