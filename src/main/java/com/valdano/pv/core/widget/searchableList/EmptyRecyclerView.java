/*
 * Extends RecyclerView with an optional empty view whose visibility follows the adapter's item
 * count whenever updateEmptyView runs. setAdapter moves one shared observer from the old adapter
 * to the new one, so it stays registered with at most one adapter at a time.
 */
package com.valdano.pv.core.widget.searchableList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    View emptyView;

    final AdapterDataObserver dataObserver = new AdapterDataObserver() {
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }


    public void setCustomView(View v) {
        emptyView = v;
        updateEmptyView();
    }

    public void updateEmptyView() {
        // Does nothing until both an empty view and an adapter are set; zero items shows the empty
        // view, and any other count hides it with GONE.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().getItemCount() <= 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
        }
    }

}
