/*
 * Shows the charging fee for each time period at one charging place. The static launcher passes
 * placeId as an extra. onCreate sets the layout and then loadCostDetails subscribes, on the main
 * thread, to the model's fee list. For each fee DTO it inflates a data-bound row into the
 * container. When the locally stored rate info for the place has an activity rate, each row shows
 * the discounted cost next to a struck-through original; otherwise it uses the plain mode. Errors
 * and completion are ignored, which leaves the container empty.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.activity.SinglePartInfoEntity;
import com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO;
import com.valsalin.hoocharge.model.pile.PileCostDetailModel;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.SyncRateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class PileCostDetailActivity extends CommonActivity {
	
	private static final String TAG3 = PileCostDetailActivity.class.getSimpleName();

	/**
	 * The id travels as a long extra under "placeId", which loadCostDetails reads back.
	 */
	public static void goToPileCostDetailActivity(Activity from, long placeId) {
        Intent intent = new Intent(from, PileCostDetailActivity.class);
        intent.putExtra("placeId", placeId);
        from.startActivity(intent);
	}
	

    public PileCostDetailActivity() {
        super(TAG3, R.string.charging_cost_title);
    }

    /**
     * 加载充电计费详情
     */
    private void loadCostDetails() {
        // A missing extra defaults to -1. That value, or any negative id, returns before any
        // request is made.
        long placeId = getIntent().getLongExtra("placeId", -1);
        if(placeId <= -1) return;
        
        DisposableObserver<List<ElectricityFeesDTO>> observer = 
        		new DisposableObserver<List<ElectricityFeesDTO>>() {

					@Override
					public void onComplete() {
						
					}

					@Override
					public void onError(@NonNull Throwable arg0) {
					}

					@Override
					public void onNext(@NonNull List<ElectricityFeesDTO> t) {
						LinearLayout container = (LinearLayout) findViewById(R.id.charging_ll_container);
						
						// 本地保存的电站费率，如果存在的话则判断优惠充电时的费用以显示
				        long currentTime = System.currentTimeMillis() / 1000;
				        // Looked up once, using the current time in seconds and the place id as a
				        // string, and shared by all rows.
				        SinglePartInfoEntity singlePartInfo = SyncRateUtils.getSinglePlaceRateInfo(currentTime, String.valueOf(placeId));
						
				        for (ElectricityFeesDTO entity : t) {
				        	// Inflated with no parent and not attached; the row is added to the
				        	// container at the end of the loop.
				        	View textContainer = DataBindingUtil.inflate(LayoutInflater.from(PileCostDetailActivity.this),
				        			R.layout.pile_cost_detail_item, null, false).getRoot();
				        	
				        	ViewDataBinding binding = DataBindingUtil.getBinding(textContainer);
				        	
				            ImageView timeImage = (ImageView) textContainer.findViewById(R.id.iv_status);
				            TextView currentCost = (TextView) textContainer.findViewById(R.id.tv_current_cost);
				            TextView originalCost = (TextView) textContainer.findViewById(R.id.tv_original_cost);
				            // uiType is 2 for the discount layout and 1 for the plain one. It is
				            // stored on the entity before the binding below.
				            if (singlePartInfo.hasActivityRate) { // 只有存在电站活动费率时，才判断自己是否符合优惠条件， 否则总是display正常
				            	entity.uiType.set(2);
				            	// Null prices become "0". Otherwise the double value is printed,
				            	// so a price of 1.2 gives "1.2".
				            	String la = (entity.lightningPrice.get() == null ? "0" : String.valueOf(entity.lightningPrice.get().doubleValue()));
				            	String se = (entity.servicePrice.get() == null ? "0" : String.valueOf(entity.servicePrice.get().doubleValue()));
				                currentCost.setText(SyncRateUtils.getRateCost(singlePartInfo.price_rate, singlePartInfo.service_rate, la, se));
				                originalCost.setText(SyncRateUtils.getOriginalCost(la, se) + "元");
				                // setFlags replaces the paint's whole flag set, so anti-aliasing is
				                // set again with the strike-through.
				                originalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //中划线
				            } else {
				            	entity.uiType.set(1);
				            }
				            
				            // 根据时间段显示状态icon
				            if (entity.timeUIType.get() == 1) {
				            	timeImage.setImageResource(R.drawable.iv_status_gu);
				            } else if (entity.timeUIType.get() == 2) {
				            	timeImage.setImageResource(R.drawable.iv_status_ping);
				            } else if (entity.timeUIType.get() == 3) {
				            	timeImage.setImageResource(R.drawable.iv_status_feng);
				            } else if (entity.timeUIType.get() == 4) {
				            	timeImage.setImageResource(R.drawable.iv_status_jian);
				            }
				            // Bound after uiType is set, so the row sees the chosen mode.
				            binding.setVariable(1, entity);
				            container.addView(textContainer);
						}
					}
		};		        
		// observeOn brings the results to the main thread because onNext touches views. The
		// observer is registered through the base activity's addDisposable.
		new PileCostDetailModel().computeFeesAndTime(placeId)
			.observeOn(AndroidSchedulers.mainThread())
			.onTerminateDetach()
			.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pile_cost_detail_activity);
        // Called after setContentView because onNext looks up the container in this layout.
        loadCostDetails();
    }
}
