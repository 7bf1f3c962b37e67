/*
 * Abstract binding for a list screen. It exposes an empty-state Group, a loading ProgressBar, the
 * RecyclerView and title, subtitle and footer text views as final fields, each assigned once in
 * the constructor. It also holds an adapter callbacks object and a CardData view model in
 * protected fields, which a subclass reads when it binds the views.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import card.CardData;
import list.ListAdapters.ListAdapterCallbacks;

public abstract class ListScreenBinding extends ViewDataBinding {

  public final Group emptyGroup;

  public final ProgressBar loadingBar;

  public final RecyclerView recyclerView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView footerText;

  protected ListAdapterCallbacks adapterCallbacks;

  protected CardData viewModel;

  protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount,
      Group emptyGroup, ProgressBar loadingBar, RecyclerView recyclerView,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView footerText) {
    super(bindingComponent, root, localFieldCount);
    this.emptyGroup = emptyGroup;
    this.loadingBar = loadingBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }
}
