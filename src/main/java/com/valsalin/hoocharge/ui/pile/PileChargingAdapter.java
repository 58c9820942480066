/*
 * Pages a ViewPager through charging sessions, one data-bound page per PileChargingItemVm. Each
 * page is styled by the item count: with several items it gets a rounded card showing its place
 * name, and with exactly one it gets a plain background and may show the charge-another button.
 * Every page instantiation also starts a price request on its view model. getItemPosition forces
 * all pages to be rebuilt on notifyDataSetChanged, so the count-based styling stays current.
 */
package com.valsalin.hoocharge.ui.pile;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

import java.util.List;

public class PileChargingAdapter extends PagerAdapter {

    private List<PileChargingItemVm> items;

    public PileChargingAdapter(@NonNull List<PileChargingItemVm> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View child = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.pie_charging_fragment_item, container, false).getRoot();
        child.findViewById(R.id.ll_book).setVisibility(View.GONE);
        // bind returns the binding attached to the view that was just inflated, typed generically
        // so setVariable can be called.
        ViewDataBinding childBinding = DataBindingUtil.bind(child);

        final PileChargingItemVm vm = items.get(position);
        childBinding.setVariable(8, vm);

        TextView placeName = (TextView) child.findViewById(R.id.charging_tv_place_name);

        // For example, 3 items give every page the rounded card and place name, while 1 item gives
        // a plain page without a name.
        int itemCount = getCount();
        if (itemCount > 1) {
            child.setBackgroundResource(R.drawable.white_round_rectangle);
            placeName.setText(vm.getPlaceName() == null ? "" : vm.getPlaceName());
            placeName.setVisibility(View.VISIBLE);

        } else {
            child.setBackgroundResource(R.drawable.white_rectangle);
            placeName.setVisibility(View.GONE);
        }

        View chargeAnotherView = child.findViewById(R.id.charging_iv_charge_another);
        //可继续充电只针对单一充电情况，如果有多个，则认为不出现继续充电这种按钮。
        if (itemCount == 1 && vm.ofCanChargeAnother.get() != null && vm.ofCanChargeAnother.get()) {
            chargeAnotherView.setVisibility(View.VISIBLE);
        } else {
            chargeAnotherView.setVisibility(View.GONE);
        }

        //计价相关请求及逻辑
        child.findViewById(R.id.pile_cost).setOnClickListener(new View.OnClickListener() {
            @Override
            @ZhugeioInstrumented
            public void onClick(View v) {
                vm.onClickPrice();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A price request is made each time a page is instantiated, including when it is rebuilt
        // after notifyDataSetChanged or after paging back.
        vm.getPriceFromServer();

        container.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView originalCost = (TextView) child.findViewById(R.id.tv_original_cost);
        // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing.
        originalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        return child;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so styling
        // that depends on the item count is redone.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }
}
