/*
 * List adapter that shows each GroundLock's seat id and, unlike LockAdapter, reports a tap on any
 * non-null row to the registered callback without filtering by state. Null entries are hidden.
 */
package com.valsalin.hoocharge.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.entity.groundlock.GroundLock;

public class LockCarportAdapter extends BaseListAdapter<GroundLock> {
    private SelectCallBack selectCallBack;

    @Override
    protected int getLayoutId() {
        return R.layout.item_lock_place_carport;
    }

    @Override
    protected void bindItemView(ListViewHolder viewHolder, final int position, Context context) {
        final GroundLock entity = datas.get(position);
        if (entity != null) {
            // Visibility is reset because a reused row may have been hidden by a null entry.
            viewHolder.getConverView().setVisibility(View.VISIBLE);
            TextView tvCarport = (TextView) viewHolder.getItemView(R.id.tv_content);
            tvCarport.setText(entity.getSeatId());

            viewHolder.getConverView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback a tap is ignored; the position passed on is the one
                    // captured at bind time.
                    if (selectCallBack != null) {
                        selectCallBack.onSelect(position);
                    }
                }
            });
        } else {
            viewHolder.getConverView().setVisibility(View.GONE);
        }
    }

    public interface SelectCallBack {
        void onSelect(int position);
    }

    public void setSelectOrderCallBack(SelectCallBack selectCallBack) {
        // A later call replaces the callback, and null turns off tap reporting.
        this.selectCallBack = selectCallBack;
    }
}
