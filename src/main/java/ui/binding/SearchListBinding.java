/*
 * Declares the views of a searchable list screen: a submit button, header, subtitle and message
 * text, a toolbar layout, a content frame, a progress bar, two EmptyRecyclerView lists and a
 * SearchView. A subclass passes all ten to the constructor, which stores each in a final field; no
 * model variable is declared.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdano.pv.core.widget.searchableList.EmptyRecyclerView;
import com.valdano.pv.core.widget.searchableList.SearchView;

public abstract class SearchListBinding extends ViewDataBinding {
  public final Button submitButton;

  public final TextView headerView;

  public final TextView subtitleView;

  public final RelativeLayout toolbarLayout;

  public final FrameLayout contentFrame;

  public final ProgressBar progressBar;

  public final EmptyRecyclerView primaryList;

  public final EmptyRecyclerView secondaryList;

  public final SearchView searchView;

  public final TextView messageView;

  /**
   * The first three arguments go unchanged to ViewDataBinding. The view arguments must come in
   * field order, because each is assigned to the matching field.
   */
  protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, TextView headerView, TextView subtitleView,
      RelativeLayout toolbarLayout, FrameLayout contentFrame, ProgressBar progressBar,
      EmptyRecyclerView primaryList, EmptyRecyclerView secondaryList, SearchView searchView,
      TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.headerView = headerView;
    this.subtitleView = subtitleView;
    this.toolbarLayout = toolbarLayout;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.searchView = searchView;
    this.messageView = messageView;
  }
}
