/*
 * Shows a place's billing periods in a list, along with a notice text chosen by the place's nature
 * code and an optional ad banner. onCreate builds the list adapter, then loadData reads placeId
 * from the intent and starts three independent RxJava requests whose results are observed on the
 * main thread. Each observer is registered with addDisposable and removes itself on its first
 * result or error. The rate observer feeds AccountAdapter, which also works out which period
 * contains the current time.
 */
package com.valsalin.hoocharge.ui.place;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.PlaceRateEntity;
import com.valsalin.hoocharge.model.pile.PileCostDetailModel;
import com.valsalin.hoocharge.model.pile.PileDetailModel;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.viewmodel.pile.ChargeConfirmVm;
import com.valsalin.hoocharge.widget.banner.AutoFlingPagerAdapter;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.banner.SimpleBannerAdapter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountDetailActivity extends CommonActivity {

    private AccountAdapter adapter;

    /**
     * placeId is always stored, while pid and startChargeSeq are stored only when non-empty; for
     * any that are missing, loadPlaceRate reads null.
     */
    public static void gotoAccountDetailActivity(Context context, long placeId, String pid, String startChargeSeq) {
        Intent intent = new Intent(context, AccountDetailActivity.class);
        intent.putExtra("placeId", placeId);
        if (!TextUtils.isEmpty(pid)) {
            intent.putExtra("pid", pid);
        }
        if (!TextUtils.isEmpty(startChargeSeq)) {
            intent.putExtra("startChargeSeq", startChargeSeq);
        }
        context.startActivity(intent);
    }


    /**
     * Fetches the place's nature code and writes one of two fixed notice texts into tv_content.
     * The first text is used only when the code equals "3", and the second for any other value,
     * including null. On error the text from the layout stays.
     */
    private void loadPlaceNature(long placeId) {
        Single<String> single = new PileCostDetailModel().getPlaceNature(placeId);
        DisposableSingleObserver<String> observer = new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String nature) {
                removeDisposable(this);
                if(TextUtils.equals(nature,"3")){
                    ((TextView)findViewById(R.id.tv_content)).setText("仅根据当地用电政策代收电费，非蓝途定价。");
                }else {
                    ((TextView)findViewById(R.id.tv_content)).setText("根据当地用电政策代收电费，非蓝途定价，蓝途仅提供软件技术服务。");
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);

            }
        };
        // Results are delivered on the main thread because the callback touches views.
        // onTerminateDetach drops the references to the observer once the stream ends.
        single.onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }


    /**
     * Rates are requested with the place id as text plus the optional pid and startChargeSeq
     * extras, and each emitted list replaces the adapter's rows.
     */
    private void loadPlaceRate(long placeId) {
        String pid = null;
        String startChargeSeq = null;
        // If reading either extra fails, the try blocks simply leave it null.
        try{
            pid = getIntent().getStringExtra("pid");
        }catch (Exception ignore){}
        try{
            startChargeSeq = getIntent().getStringExtra("startChargeSeq");
        }catch (Exception ignore){}
        Observable<List<PlaceRateEntity>> observable = new PileDetailModel().getPlaceRate(String.valueOf(placeId),pid,startChargeSeq);
        DisposableObserver observer = new DisposableObserver<List<PlaceRateEntity>>(){
            @Override
            public void onNext(List<PlaceRateEntity> placeRateEntities) {
                removeDisposable(this);
                adapter.updateItems(placeRateEntities);
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);


            }

            @Override
            public void onComplete() {
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * A missing placeId gives the default -1, and then nothing loads. An id of 0 or any positive
     * id starts the rate, nature and ad requests, which run independently and may finish in any
     * order.
     */
    private void loadData() {
        long placeId = getIntent().getLongExtra("placeId", -1);
        if (placeId <= -1) {
            return;
        }
        loadPlaceRate(placeId);

        loadPlaceNature(placeId);

        Banner banner = findViewById(R.id.banner);
        banner.setScale(0.28169015f);
        // The ad banner is shown and started only when the response, filtered for the rate page,
        // has at least one entry. A null response, an empty list or an error hides it.
        Observable<AdEntity> observable = AdUtils.getAdData(AdUtils.AdEnum.RATE_PAGE.eventName, null, null, null);
        DisposableObserver<AdEntity> observer = new DisposableObserver<AdEntity>() {
            @Override
            public void onNext(AdEntity adEntity) {
                removeDisposable(this);
                if (adEntity != null) {
                    final List<AdEntity.CommonBean> bannerBeans = AdUtils.filterBannerData(
                            adEntity.getBanner(), AdUtils.AdEnum.RATE_PAGE.eventName);
                    if (bannerBeans != null && bannerBeans.size() > 0) {
                        AutoFlingPagerAdapter<AdEntity.CommonBean> adapter = new SimpleBannerAdapter();
                        banner.setAdapter(adapter);
                        adapter.setData(bannerBeans);
                        banner.setVisibility(View.VISIBLE);
                        banner.start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                banner.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_detail_activity);
        setCommonTitle("计费详情");
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadData runs, because the rate callback writes straight
        // into it.
        rv.setAdapter(adapter = new AccountAdapter());
        loadData();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView currentMarker;
        TextView timeText;
        ImageView statusIcon;
        TextView priceText;
        TextView rateText;
        TextView currentServiceText;
        TextView originalServiceText;

        public ViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.iv_status);
            timeText = itemView.findViewById(R.id.tv_time);
            priceText = itemView.findViewById(R.id.tv_price);
            currentMarker = itemView.findViewById(R.id.tv_current);
            rateText = itemView.findViewById(R.id.tv_rate);
            currentServiceText = itemView.findViewById(R.id.tv_current_service);
            originalServiceText = itemView.findViewById(R.id.tv_original_service);
            // setFlags replaces all of the paint's flags, so anti-aliasing is listed again next to
            // the strike-through.
            originalServiceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * Lists rate periods and uses the tv_current marker to flag the period whose minute range
     * contains the current time of day.
     */
    class AccountAdapter extends RecyclerView.Adapter<ViewHolder>{


        private List<PlaceRateEntity> items = new ArrayList<>();
        /**
         * Index of the row holding the current time, or -1 while no row has matched.
         */
        private int currentIndex = -1;

        private void updateItems(List<PlaceRateEntity> items) {
            this.items.clear();
            if(items != null) {
                this.items.addAll(items);
            }
            // Each entity's start and end are parsed as minutes since midnight and compared
            // inclusively with now. At 14:30, for example, time is 870, so a row running from 840
            // to 900 matches. Because both ends are inclusive and later rows overwrite earlier
            // ones, a minute shared by two adjacent rows selects the later row.
            for (int i = 0; i < this.items.size(); i++) {
                PlaceRateEntity entity = this.items.get(i);
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                long startTimeOfDay = DateUtils.getStartTimeOfDay();
                // minutes elapsed since the start of today
                int time = (int) ((timeInMillis - startTimeOfDay) / (1000*60));
                // Null entities are skipped by the check. A start or end that does not parse as an
                // integer throws and is ignored, so that row is never marked current.
                try{
                    if(entity != null && time >= Integer.valueOf(entity.getStartTime()) &&
                            time <= Integer.valueOf(entity.getEndTime())) {
                        currentIndex = i;
                    }
                }catch (Exception ignore){

                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Type codes 1 to 5 each pick a status drawable, and any other code sets no icon here.
            PlaceRateEntity entity = items.get(position);
            if(TextUtils.equals(entity.getType(), "1")){
                holder.statusIcon.setImageResource(R.drawable.iv_status_gu);
            }else if(TextUtils.equals(entity.getType(), "2")){
                holder.statusIcon.setImageResource(R.drawable.iv_status_ping);

            }else if(TextUtils.equals(entity.getType(), "3")) {
                holder.statusIcon.setImageResource(R.drawable.iv_status_feng);
            }else if(TextUtils.equals(entity.getType(), "4")){
                holder.statusIcon.setImageResource(R.drawable.iv_status_jian);

            }else if(TextUtils.equals(entity.getType(), "5")) {
                holder.statusIcon.setImageResource(R.drawable.iv_status_shen);
            }

            // Start and end minutes are formatted by ChargeConfirmVm.formatMinutesToTime and
            // joined with a dash. Cost is shown as given, while rate and service get fixed label
            // prefixes and a per-unit suffix.
            holder.timeText.setText(ChargeConfirmVm.formatMinutesToTime(entity.getStartTime())+ "-" + ChargeConfirmVm.formatMinutesToTime(entity.getEndTime()));
            holder.priceText.setText(entity.getCost());
            holder.rateText.setText("代收电费："+entity.getRate()+"元/度");
            holder.currentServiceText.setText("蓝途服务费："+entity.getService()+"元/度");
            // The struck-through original service price appears only when the entity has an
            // original entry.
            if(entity.getOriginal() != null) {
                holder.originalServiceText.setText(entity.getOriginal().getService()+"元/度");
                holder.originalServiceText.setVisibility(View.VISIBLE);
            }else {
                holder.originalServiceText.setVisibility(View.GONE);
            }
            // Both branches set visibility, so a recycled holder never keeps the marker from
            // another row.
            if(currentIndex == position) {
                holder.currentMarker.setVisibility(View.VISIBLE);
            }else {
                holder.currentMarker.setVisibility(View.GONE);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account,
                    parent,false);
            return new ViewHolder(root);
        }
    }

}
