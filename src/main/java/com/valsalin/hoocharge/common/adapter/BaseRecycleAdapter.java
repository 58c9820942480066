/*
 * Base RecyclerView adapter that keeps items in an ArrayList, inflates getLayoutId for every view
 * type and delegates drawing to bindItemView. On each bind it also attaches a click handler that
 * reports the bound item and position to the registered OnItemClickListener, unless a subclass
 * turns clicks off.
 */
package com.valsalin.hoocharge.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {
    protected ArrayList<T> data = new ArrayList();

    private OnItemClickListener itemClickListener;

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void loadMoreData(List<T> mData) {
        if (mData != null && mData.size() > 0) {
            data.addAll(mData);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder gHolder, int position) {
        // Item and position are captured at bind time; the click handler reports these values, not
        // the row's current adapter position.
        final T item = data.get(position);
        bindItemView(position, gHolder.itemView, item);
        // Overriding isItemClickDisabled to return true skips attaching the handler, so the
        // registered listener never fires.
        if (!isItemClickDisabled()) {
            gHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, v, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), getLayoutId(), null);
        return new BaseViewHolder(itemView);
    }

    public void refreshData(List<T> mData) {
        // Null is ignored, but an empty list clears all rows.
        if (mData == null) return;
        data.clear();
        data.addAll(mData);
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener itemClickListener) {
        // A null argument is ignored, so a listener once set cannot be removed through this
        // method.
        if (itemClickListener == null) return;
        this.itemClickListener = itemClickListener;
    }

    protected abstract void bindItemView(int position, View itemView, T item);

    protected abstract int getLayoutId();

    protected boolean isItemClickDisabled() {
        return false;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
