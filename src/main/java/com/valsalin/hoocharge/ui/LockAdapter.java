/*
 * List adapter for parking spots: each row shows the seat id and a label chosen from the lock
 * state. Only rows in state 1 react to taps, reporting their position to the registered callback.
 * Null entries are hidden.
 */
package com.valsalin.hoocharge.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.entity.LockParkingEntity;

public class LockAdapter extends BaseListAdapter<LockParkingEntity> {
    private SelectCallBack selectCallBack;

    @Override
    protected int getLayoutId() {
        return R.layout.item_lock;
    }

    @Override
    protected void bindItemView(ListViewHolder viewHolder, final int position, Context context) {
        // datas is the base adapter's list, and the entity is looked up by position.
        final LockParkingEntity entity = datas.get(position);
        if (entity != null) {
            // Rows are views that get reused, so visibility is set back to VISIBLE after an
            // earlier null entry hid it.
            viewHolder.getConverView().setVisibility(View.VISIBLE);
            TextView tvCarport = (TextView) viewHolder.getItemView(R.id.tv_carport);
            TextView tvDown = (TextView) viewHolder.getItemView(R.id.tv_down);

            tvCarport.setText(entity.getSeatId());

            // State 1 shows the arrow and the "去降锁" label in its own color; 0, 2 and 3 hide the
            // arrow and use the grey shared with the fallback, with their own labels; a null or
            // any other state shows an empty label. Example: state 2 gives a hidden arrow and
            // "降锁中".
            if ((entity.getLockState() != null) && (entity.getLockState().intValue() == 1)) {
                viewHolder.getItemView(R.id.iv_arrow).setVisibility(View.VISIBLE);
                tvDown.setText("去降锁");
                tvDown.setTextColor(Color.parseColor("#FC4C01"));
            } else if ((entity.getLockState() != null) && (entity.getLockState().intValue() == 0)) {
                viewHolder.getItemView(R.id.iv_arrow).setVisibility(View.INVISIBLE);
                tvDown.setText("已降锁");
                tvDown.setTextColor(Color.parseColor("#B0B0B5"));
            } else if ((entity.getLockState() != null) && (entity.getLockState().intValue() == 2)) {
                viewHolder.getItemView(R.id.iv_arrow).setVisibility(View.INVISIBLE);
                tvDown.setText("降锁中");
                tvDown.setTextColor(Color.parseColor("#B0B0B5"));
            } else if ((entity.getLockState() != null) && (entity.getLockState().intValue() == 3)) {
                viewHolder.getItemView(R.id.iv_arrow).setVisibility(View.INVISIBLE);
                tvDown.setText("升锁中");
                tvDown.setTextColor(Color.parseColor("#B0B0B5"));
            } else {
                viewHolder.getItemView(R.id.iv_arrow).setVisibility(View.INVISIBLE);
                tvDown.setText("");
                tvDown.setTextColor(Color.parseColor("#B0B0B5"));
            }

            viewHolder.getConverView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read again at tap time while position is fixed at bind time, so
                    // an entity that left state 1 after binding ignores taps.
                    if (selectCallBack != null && entity.getLockState() != null && entity.getLockState().intValue() == 1) {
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

    /**
     * Holds a single callback; a later call replaces it, and null makes every tap do nothing.
     */
    public void setSelectOrderCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }
}
