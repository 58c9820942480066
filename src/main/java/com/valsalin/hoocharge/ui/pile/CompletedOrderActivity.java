/*
 * Order-completed screen built from a TranslateChargingRecord and ChargingData that
 * gotoCompletedActivity passes as serializable extras. Either extra may be absent and then reaches
 * CompletedOrderVM as null. Buttons offer charge again, back home (finish), balance recharge
 * through a web page opened with SchemeUtils, and customer service through QiyuManager. Charge
 * again needs a pid from the record: place nature "4" goes straight to ChargeConfirmActivity, and
 * any other value shows CommonDialog's charge-again dialog with the carport and place details.
 * onCreate ends by scaling the banner and asking the view model for its text link.
 */
package com.valsalin.hoocharge.ui.pile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.CompletedOrderActivityBinding;
import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.chargingrecord.TranslateChargingRecord;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.viewmodel.pile.CompletedOrderVM;

/**
 * 充电订单完成页
 *
 * @see CompletedOrderActivityBinding
 * @see CompletedOrderVM
 */
public class CompletedOrderActivity extends
        CommonActivity<CompletedOrderActivityBinding, CompletedOrderVM> {

    /**
     * 传入充电订单数据
     *
     * @see TranslateChargingRecord
     */
    public static final String EXTRA_ORDER_INFO = "extra_order_info";

    /**
     * 传入充电实时数据
     */
    public static final String EXTRA_CHARGING_DATA = "extra_charging_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.completed_order_activity);
        setCommonTitle("");
        TranslateChargingRecord orderRecord = null;
        // A missing extra yields null, and a failed cast or read is caught and also leaves null.
        try {
            orderRecord =
                    (TranslateChargingRecord) getIntent().getSerializableExtra(EXTRA_ORDER_INFO);
        } catch (Exception ex) {
        }
        ChargingData chargingData = null;
        try {
            chargingData =
                    (ChargingData) getIntent().getSerializableExtra(EXTRA_CHARGING_DATA);
        } catch (Exception ex) {
        }
        viewModel = new CompletedOrderVM(orderRecord, chargingData);

        binding.setViewModel(viewModel);
        // The anonymous listener needs an effectively final copy of the record.
        final TranslateChargingRecord finalOrderRecord = orderRecord;
        binding.tvChargeAgain.setOnClickListener(new View.OnClickListener() {//再次充电点击事件
            @Override
            public void onClick(View v) {
                // Charge again does nothing without a record or a non-empty pid.
                if (finalOrderRecord == null)
                    return;
                String pid = null;
                String placeNature = null;
                String placeName = null;
                String carportNo = null;
                if (finalOrderRecord.getRecord() != null) {
                    pid = finalOrderRecord.getRecord().getPid();
                }
                if (finalOrderRecord.getEntity() != null) {
                    placeNature = finalOrderRecord.getEntity().getPlaceNature();
                    placeName = finalOrderRecord.getEntity().getPlaceName();
                    carportNo = finalOrderRecord.getEntity().getCarportNo();
                }
                if (TextUtils.isEmpty(pid))
                    return;
                // TextUtils.equals accepts null, so a missing place nature takes the dialog
                // branch.
                if (TextUtils.equals("4", placeNature)) {
                    ZhugeUtils.reportChargeRoute("充电订单详情页");
                    ChargeConfirmActivity.startChargeConfirmActivity(v.getContext(), pid);
                    ZhugeUtils.track(ZhugeEvent.CHARGE_COMPLETE_CHARGE_AGAIN.eventName); // 诸葛统计
                } else {
                    CommonDialog.showChargeAgainDialog(CompletedOrderActivity.this,
                            pid, carportNo, placeNature, placeName);
                }

            }
        });
        binding.tvGotoHome.setOnClickListener(new View.OnClickListener() {//返回首页点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //余额充值点击事件
        binding.tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is loaded with its header hidden and the account-page statistics name
                // appended before being opened through SchemeUtils.
                String url = WebActHelper.setHeadHide("https://web2.app.example/v3/recharge.html");
                url = WebActHelper.addStatisticsUrl(url, StatisticsPageEnum.MY_ACCOUNT_PAGE.name);
                SchemeUtils.openScheme(v.getContext(), url);
            }
        });

        // 点击联系客服
        binding.tvCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QiyuManager.gotoCustomerCenter(v.getContext(), 5);
            }
        });
        // 初始化广告位
        initBanner();
    }

    private void initBanner() {
        // The scale is set before the view model fetches content for the banner.
        binding.banner.setScale(0.26865673f);
        viewModel.getTextLink();
    }

    /**
     * 跳转到订单完成页
     */
    public static void gotoCompletedActivity(Context context, TranslateChargingRecord record,
                                             ChargingData chargingData) {
        Intent intent = new Intent(context, CompletedOrderActivity.class);
        // Null arguments are left out of the intent, so the screen reads them back as null.
        if (record != null) {
            intent.putExtra(EXTRA_ORDER_INFO, record);
        }
        if (chargingData != null) {
            intent.putExtra(EXTRA_CHARGING_DATA, chargingData);
        }
        context.startActivity(intent);
    }

}
