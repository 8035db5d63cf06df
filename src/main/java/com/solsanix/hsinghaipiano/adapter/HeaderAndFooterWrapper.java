/*
 * Wraps another RecyclerView adapter so the list shows fixed header views before its items and
 * footer views after them. Positions run as headers, then the inner adapter's items, then footers.
 * Every position-taking method splits a position by those counts and shifts inner positions down
 * by the header count. Headers and footers are ready-made Views held in two SparseArrayCompat maps
 * keyed by view type, so building their holders only wraps the stored View.
 */
package com.solsanix.hsinghaipiano.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/** @noinspection ALL*/
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header keys count up from this base and footer keys count up from the footer base, in order
     * of adding. The second header added gets key 100001.
     */
    public static final int BASE_ITEM_TYPE_HEADER = 100000;
    public static final int BASE_ITEM_TYPE_FOOTER = 200000;

    public SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    public SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    public RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type found as a header or footer key gets the stored View. An inner view type
        // equal to such a key would also be built that way.
        if (mHeaderViews.get(viewType) != null) {
            return new WrappedViewHolder((mHeaderViews.get(viewType)));
        } else if (mFootViews.get(viewType) != null) {
            return new WrappedViewHolder(mFootViews.get(viewType));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // With 2 headers, 3 inner items and 1 footer, position 5 gives index 5-2-3=0, which is
            // key 200000. keyAt follows ascending keys, which here matches adding order.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    public final boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public final boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer Views are shown as supplied, so there is nothing to bind for them.
        if (isHeaderViewPos(position)) {
            return;
        }
        if (isFooterViewPos(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    public final int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public void addHeaderView(View view) {
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public final int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    public class WrappedViewHolder extends RecyclerView.ViewHolder {
        public WrappedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
