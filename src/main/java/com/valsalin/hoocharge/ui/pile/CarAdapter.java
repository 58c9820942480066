/*
 * Binds each TranslateChargingRecord in the list to an item_car row showing its carport number,
 * and reports row taps to an optional SelectOrderCallBack as the tapped position. The callback
 * field is read at click time, so it can be set before or after rows are bound.
 */
package com.valsalin.hoocharge.ui.pile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.entity.chargingrecord.TranslateChargingRecord;

public class CarAdapter extends BaseListAdapter<TranslateChargingRecord> {

    private SelectOrderCallBack selectOrderCallBack;

    @Override
    protected void bindItemView(final ListViewHolder listViewHolder, final int position,
                                Context context) {
        // A null entry hides its row with GONE. A non-null entry sets VISIBLE explicitly, so a
        // view hidden for a null entry shows again when bound to a real record.
        final TranslateChargingRecord data = datas.get(position);

        if (data != null) {
            // 填充数据
            listViewHolder.getConverView().setVisibility(View.VISIBLE);
            // 车位号
            TextView tvCarNum = (TextView) listViewHolder.getItemView(R.id.tv_car_num);
            // Empty text is set when the entity or its carport number is null, so the row never
            // keeps text from an earlier bind.
            tvCarNum.setText((data.getEntity() != null && data.getEntity()
                    .getCarportNo() != null) ? data.getEntity().getCarportNo() : "");
            // 监听
            listViewHolder.getConverView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (selectOrderCallBack != null) {
                        // Passes the position captured when the row was bound, not the record
                        // itself.
                        selectOrderCallBack.onSelect(position);
                    }
                }
            });
        } else {
            listViewHolder.getConverView().setVisibility(View.GONE);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_car;
    }

    public void setSelectOrderCallBack(SelectOrderCallBack selectOrderCallBack) {
        this.selectOrderCallBack = selectOrderCallBack;
    }

    public interface SelectOrderCallBack {
        public void onSelect(int position);
    }

}
