/*
 * List adapter that shows each GroundLockPlace's name in an item_lock_place_carport row and
 * reports the tapped row's position through the SelectCallBack given to setSelectOrderCallBack.
 */
package com.valsalin.hoocharge.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;

/**
 * 选择地锁充电点adapter
 */

public class LockPlaceAdapter extends BaseListAdapter<GroundLockPlace> {


    private SelectCallBack selectCallBack;

    @Override
    protected void bindItemView(ListViewHolder holder, final int position, Context context) {

        // datas is the list held by BaseListAdapter.
        final GroundLockPlace carport = datas.get(position);

        // A null element hides its row with GONE rather than showing an empty row.
        if (null != carport) {

            holder.getConverView().setVisibility(View.VISIBLE);

            ((TextView) holder.getItemView(R.id.tv_content)).setText(carport.getPlaceName());

            // Only the position is reported, so the host looks the place up in its own list; with
            // no callback set, the tap does nothing.
            holder.getConverView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != selectCallBack) {
                        selectCallBack.onSelect(position);
                    }
                }
            });
        } else {
            holder.getConverView().setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_lock_place_carport;
    }

    public interface SelectCallBack {
        void onSelect(int position);
    }

    public void setSelectOrderCallBack(final SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }
}
