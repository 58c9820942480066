/*
 * Backs a list of a user's trade records in four row layouts: charge sessions, prepaid top-ups,
 * debit entries and mall purchases, chosen per record from its trade type and pay type.
 * getItemViewType picks the layout, and getView inflates or reuses it, fills it and attaches a
 * SlideView so the row can slide left to reveal a delete button. Delete and restart-charge taps go
 * to the view models. A delete request flips two observable booleans so the host can show or hide
 * a loading indicator. Its subscription is kept in a CompositeDisposable until it finishes or
 * release is called.
 */
package com.valsalin.hoocharge.ui.user;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.trade.TradeData;
import com.valsalin.hoocharge.entity.trade.TradeDataRecord;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.pile.StartChargeVm;
import com.valsalin.hoocharge.viewmodel.user.TradeRecordVm;
import com.valsalin.hoocharge.widget.SlideView;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户-交易记录Adapter
 */
public class TradeRecordAdapter extends BaseAdapter {

    /**
     * Each change of this flag means "start loading". toggleShowLoading inverts it, so the
     * callback registered in the constructor fires on every request, whatever the stored value is.
     */
    public final ObservableBoolean obShowLoading = new ObservableBoolean(false);
    /**
     * Each change of this flag means "stop loading". It is inverted on success or failure of a
     * delete, in the same way as obShowLoading.
     */
    public final ObservableBoolean obHideLoading = new ObservableBoolean(true);
    /**
     * Negative margin in pixels (-65dp) passed to each row's SlideView as the furthest left the
     * item layout may slide to uncover the delete button.
     */
    private int slideLeftMargin;
    private int userId;
    /**
     * Held weakly so the adapter does not keep the screen alive. Each use reads get() again, and
     * the dialog and web page are opened only when it is still non-null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The caller's list is stored as given, so getCount and getItem see whatever the caller or the
     * view model puts in it before the next notifyDataSetChanged.
     */
    private List<TradeDataRecord> records;
    /**
     * Holds delete subscriptions still in flight. Each removes itself when it delivers a result or
     * error, and release() disposes whatever is left.
     */
    private CompositeDisposable disposables;
    private TradeRecordVm tradeRecordVm;
    /**
     * Bottom padding in pixels (15dp) given only to the last row. Every other row gets 0, which
     * also clears the padding from a recycled view that was once last.
     */
    int lastItemBottomPadding;
    /**
     * Formats the day label shown above the first row of each day, e.g. 7 March gives "03-07".
     * Today's rows show todayText instead.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private String moneyUnit = AppContext.getInstance().getString(R.string.charging_money_unit);
    private String ammeterUnit = AppContext.getInstance().getString(R.string.charging_trade_ammeter_unit);
    private String todayText = AppContext.getInstance().getString(R.string.user_charge_today);
    /**
     * These three spans are built lazily on first use in a mall row and reused for later rows.
     * Their size and color come from the first consuming view that needed them.
     */
    private SpannableString moneyUnitSpan;
    private SpannableString scoreSpan;
    private SpannableString addSpan;
    private Observable.OnPropertyChangedCallback showLoadingCallback;
    private Observable.OnPropertyChangedCallback hideLoadingCallback;
    private StartChargeVm startChargeVm;

    /**
     * The loading callbacks are registered here and only removed by release(), so release() must
     * be called when the list goes away. initDimensions reads the activity, so it must still be
     * alive at construction.
     */
    public TradeRecordAdapter(final int userId, WeakReference<Activity> activityRef, List<TradeDataRecord> records,
                              TradeRecordVm tradeRecordVm, StartChargeVm startChargeVm,
                              Observable.OnPropertyChangedCallback showLoadingCallback,
                              Observable.OnPropertyChangedCallback hideLoadingCallback) {
        this.userId = userId;
        this.activityRef = activityRef;
        this.records = records;
        this.tradeRecordVm = tradeRecordVm;
        this.startChargeVm = startChargeVm;
        this.showLoadingCallback = showLoadingCallback;
        this.hideLoadingCallback = hideLoadingCallback;
        obShowLoading.addOnPropertyChangedCallback(showLoadingCallback);
        obHideLoading.addOnPropertyChangedCallback(hideLoadingCallback);
        initDimensions();
    }

    /**
     * Converts dp to pixels with the activity's display metrics and creates the disposable
     * container the delete flow uses.
     */
    private void initDimensions() {
        disposables = new CompositeDisposable();
        lastItemBottomPadding = UIHelper.convertDpToPxInt(activityRef.get(), 15.0F);
        slideLeftMargin = UIHelper.convertDpToPxInt(activityRef.get(), 65.0F) * -1;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return records == null ? 0 : records.size();
    }

    @Override
    public TradeDataRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five slots are reserved although only types 0 to 3 are produced. Each type returned by
        // getItemViewType must stay below this count for view recycling.
        return 5;
    }

    /**
     * Maps tradeType 2 to the charge layout (0), tradeType 3 to the mall layout (2) and tradeType
     * 1 to prepaid (1), or to debit (3) when its trade data has payType 4. A null or unknown trade
     * type gives -1, which Android's AdapterView treats as a type whose views are not recycled.
     */
    @Override
    public int getItemViewType(int position) {
        TradeDataRecord tradeDataRecord = getItem(position);
        if (tradeDataRecord.getTradeType() == null) {
            return -1;
        }
        switch (tradeDataRecord.getTradeType()) {
            case 2:
                return 0;
            case 1:
                if (tradeDataRecord.getTradeData() != null) {
                    Integer payType = tradeDataRecord.getTradeData().getPayType();
                    if (payType != null && payType == 4) {
                        return 3;
                    }
                }
                return 1;
            case 3:
                return 2;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        TradeDataRecord tradeDataRecord = getItem(position);
        TradeData tradeData = tradeDataRecord.getTradeData();
        Date tradeTime = tradeDataRecord.getTradeTime();
        // The day header is shown for the first row, and for any later row whose previous record
        // has no time or falls on another calendar day. For example, rows at 10:00 and 09:00 of
        // the same day show the header only on the first one.
        boolean showDate = (position == 0);
        if (!showDate && tradeTime != null) {
            TradeDataRecord prevTradeDataRecord = getItem(position - 1);
            Date prevTradeTime = prevTradeDataRecord.getTradeTime();
            showDate = prevTradeTime == null || !DateUtils.isSameDay(tradeTime, prevTradeTime);
        }
        // Each case either inflates its layout and caches the found views in a holder stored as
        // the view's tag, or takes the holder back from a recycled view. Android only hands back
        // views of the same type, so the cast matches.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolderCharge chargeHolder;
                if (convertView == null) {
                    chargeHolder = new ViewHolderCharge();
                    holder = chargeHolder;
                    convertView = View.inflate(parent.getContext(), R.layout.charge_record_item, null);
                    chargeHolder.dateView = ((TextView) convertView.findViewById(R.id.tv_date));
                    chargeHolder.timeView = ((TextView) convertView.findViewById(R.id.tv_time));
                    chargeHolder.placeView = ((TextView) convertView.findViewById(R.id.tv_place));
                    chargeHolder.carportView = ((TextView) convertView.findViewById(R.id.tv_carport));
                    chargeHolder.startTimeView = ((TextView) convertView.findViewById(R.id.tv_start_time));
                    chargeHolder.endTimeView = ((TextView) convertView.findViewById(R.id.tv_end_time));
                    chargeHolder.durationView = ((TextView) convertView.findViewById(R.id.tv_duration));
                    chargeHolder.ammeterView = ((TextView) convertView.findViewById(R.id.tv_ammeter));
                    chargeHolder.consumingView = ((TextView) convertView.findViewById(R.id.tv_consuming));
                    chargeHolder.consumeTypeView = ((TextView) convertView.findViewById(R.id.tv_consume_type));
                    chargeHolder.packageDiscountLayout = convertView.findViewById(R.id.ll_package_discount);
                    chargeHolder.packageDiscountView = ((TextView) convertView.findViewById(R.id.tv_package_discount));
                    chargeHolder.payMoneyView = ((TextView) convertView.findViewById(R.id.tv_pay_money));
                    chargeHolder.payMoneyLayout = convertView.findViewById(R.id.ll_pay_money);
                    chargeHolder.balanceView = (TextView) convertView.findViewById(R.id.tv_balance);
                    chargeHolder.balanceLayout = convertView.findViewById(R.id.ll_balance);
                    chargeHolder.rechargeView = convertView.findViewById(R.id.tv_recharge);
                    holder.slideView = (SlideView) convertView.findViewById(R.id.slide_view);
                    holder.itemLayout = convertView.findViewById(R.id.ll_item);
                    holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
                    chargeHolder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
                    chargeHolder.remarkLayout = convertView.findViewById(R.id.ll_remark);

                    convertView.setTag(chargeHolder);
                } else {
                    holder = chargeHolder = (ViewHolderCharge) convertView.getTag();
                }

                // Visibility is set on both branches because a recycled row may still show the
                // header of the record it displayed before.
                if (showDate && tradeTime != null) {
                    chargeHolder.dateView.setText(android.text.format.DateUtils.isToday(tradeTime.getTime()) ? todayText : dateFormat.format(tradeTime));
                    chargeHolder.dateView.setVisibility(View.VISIBLE);
                } else {
                    chargeHolder.dateView.setVisibility(View.GONE);
                }

                chargeHolder.timeView.setText(tradeTime == null ? "" : timeFormat.format(tradeTime) );

                String placeName = tradeData.getPlaceName();
                chargeHolder.placeView.setText(placeName == null ? "" : placeName);

                String carportNo = tradeData.getCarportNo();
                chargeHolder.carportView.setText(carportNo == null ? "" : carportNo);

                String beginTime = tradeData.getBeginTime();
                chargeHolder.startTimeView.setText(beginTime == null ? "" : beginTime);

                String endTime = tradeData.getEndTime();
                chargeHolder.endTimeView.setText(endTime == null ? "" : endTime);

                Integer elapsedTime = tradeData.getElapsedTime();
                // elapsedTime is taken as a number of seconds, with null treated as 0 before
                // conversion to a duration text.
                chargeHolder.durationView.setText(DateUtils.secondsToDurationTime(elapsedTime == null ? 0 : elapsedTime));

                Float energy = tradeData.getEnergy();
                chargeHolder.ammeterView.setText(energy == null ? "0.0"+ammeterUnit : energy+ammeterUnit);

                // The consumed amount text and whether to show the paid amount and balance are
                // decided by TradeRecordVm from the trade data. This adapter only places the
                // results.
                String consumedMoney = tradeRecordVm.computeConsumedMoney(tradeData);
                chargeHolder.consumingView.setText(consumedMoney);

                boolean showConsumeMoney = tradeRecordVm.showChargeConsumeMoney(tradeData);
                if (showConsumeMoney) {
                    // The amount paid is shown as an absolute value rounded to 3 decimals, so a
                    // stored -12.5 displays as 12.5 plus the money unit. Balance uses the same
                    // rounding but keeps its sign.
                    chargeHolder.payMoneyView.setText(tradeData.getUserConsumeMoney()==null? "0.0"+moneyUnit : MathUtils.formatDecimalRoundToString(Math.abs(tradeData.getUserConsumeMoney()), 3)+moneyUnit);
                    chargeHolder.payMoneyLayout.setVisibility(View.VISIBLE);

                    chargeHolder.balanceView.setText(tradeDataRecord.getBalance() == null ? "0.0"+moneyUnit : MathUtils.formatDecimalRoundToString(tradeDataRecord.getBalance(), 3)+moneyUnit);
                    chargeHolder.balanceLayout.setVisibility(View.VISIBLE);
                } else {
                    chargeHolder.payMoneyLayout.setVisibility(View.GONE);
                    chargeHolder.balanceLayout.setVisibility(View.GONE);
                }
                // The discount line only appears together with the paid amount, and only when the
                // discount text is not blank.
                if (showConsumeMoney && !StringUtils.isBlank(tradeData.getDiscountView())) {
                    chargeHolder.packageDiscountView.setText(tradeData.getDiscountView());
                    chargeHolder.packageDiscountLayout.setVisibility(View.VISIBLE);
                } else {
                    chargeHolder.packageDiscountLayout.setVisibility(View.GONE);
                }

                String consumeType = tradeRecordVm.getConsumeType(tradeData.getConsumeOperatorId());
                chargeHolder.consumeTypeView.setText(consumeType == null ? "" : consumeType);

                if (tradeDataRecord != null && !TextUtils.isEmpty(tradeDataRecord.getRemark())) {
                    chargeHolder.remarkView.setText(tradeDataRecord.getRemark());
                    chargeHolder.remarkLayout.setVisibility(View.VISIBLE);
                } else {
                    chargeHolder.remarkLayout.setVisibility(View.GONE);
                }

                // The day-age check below measures from the charge end time when TradeRecordVm can
                // parse it. Otherwise it falls back to the record's trade time.
                Date parsedTime = tradeRecordVm.parseDate(endTime);
                if(parsedTime != null){
                    tradeTime = parsedTime;
                }
                // restart is offered only within one day
                if (!StringUtils.isBlank(tradeData.getPid()) && tradeTime != null && System.currentTimeMillis() - tradeTime.getTime() <= 86400000L) {
                    // The trade data rides on the view's tag so the shared click listener knows
                    // which session to restart. The else branch clears tag, listener and
                    // visibility so a recycled row cannot restart an older session.
                    chargeHolder.rechargeView.setTag(tradeData);
                    chargeHolder.rechargeView.setVisibility(View.VISIBLE);
                    chargeHolder.rechargeView.setOnClickListener(restartChargeClickListener);
                } else {
                    chargeHolder.rechargeView.setTag(null);
                    chargeHolder.rechargeView.setVisibility(View.GONE);
                    chargeHolder.rechargeView.setOnClickListener(null);
                }
                break;
            case 1:
                ViewHolderPrepaid prepaidHolder;
                if (convertView == null) {
                    prepaidHolder = new ViewHolderPrepaid();
                    holder = prepaidHolder;
                    convertView = View.inflate(parent.getContext(), R.layout.charging_trade_record_list_item_prepaid, null);
                    prepaidHolder.dateView = ((TextView) convertView.findViewById(R.id.tv_date));
                    prepaidHolder.prepaidTimeView = ((TextView) convertView.findViewById(R.id.tv_prepaid_time));
                    prepaidHolder.paymentView = ((TextView) convertView.findViewById(R.id.tv_payment));
                    prepaidHolder.prepaidView = ((TextView) convertView.findViewById(R.id.tv_prepaid));
                    holder.slideView = (SlideView) convertView.findViewById(R.id.slide_view);
                    holder.itemLayout = convertView.findViewById(R.id.ll_item);
                    holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
                    convertView.setTag(prepaidHolder);
                } else {
                    holder = prepaidHolder = (ViewHolderPrepaid) convertView.getTag();
                }

                if (showDate && tradeTime != null) {
                    prepaidHolder.dateView.setText(android.text.format.DateUtils.isToday(tradeTime.getTime()) ? todayText
                            : dateFormat.format(tradeTime));
                    prepaidHolder.dateView.setVisibility(View.VISIBLE);
                } else {
                    prepaidHolder.dateView.setVisibility(View.GONE);
                }

                // The prepaid layout copes with a record that has no trade data and shows empty
                // texts instead.
                String prepaidTime = tradeData == null ? null : tradeData.getPrepaidTime();
                prepaidHolder.prepaidTimeView.setText(prepaidTime == null ? "" : prepaidTime);

                Float payMoney = tradeData == null ? null : tradeData.getPayMoney();
                // Amounts in prepaid and debit rows are floored to 3 decimals and shown unsigned.
                // Only the payment gets the money unit, and the prepaid figure is shown bare.
                prepaidHolder.paymentView.setText(payMoney == null ? "" :
                        MathUtils.formatDecimalFloorToString(Math.abs(payMoney), 3) + moneyUnit);

                Float money = tradeData == null ? null : tradeData.getMoney();
                prepaidHolder.prepaidView.setText(money == null ? "" : MathUtils.formatDecimalFloorToString(Math.abs(money), 3));
                break;
            case 3:
                ViewHolderDebit debitHolder;
                if (convertView == null) {
                    debitHolder = new ViewHolderDebit();
                    holder = debitHolder;
                    convertView = View.inflate(parent.getContext(), R.layout.charging_trade_record_list_item_debit, null);
                    debitHolder.dateView = ((TextView) convertView.findViewById(R.id.tv_date));
                    debitHolder.debitTimeView = ((TextView) convertView.findViewById(R.id.tv_debit_time));
                    debitHolder.realMoneyView = ((TextView) convertView.findViewById(R.id.tv_debit_real_money));
                    debitHolder.moneyView = ((TextView) convertView.findViewById(R.id.tv_debit_money));
                    holder.slideView = (SlideView) convertView.findViewById(R.id.slide_view);
                    holder.itemLayout = convertView.findViewById(R.id.ll_item);
                    holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
                    convertView.setTag(debitHolder);
                } else {
                    holder = debitHolder = (ViewHolderDebit) convertView.getTag();
                }

                if (showDate && tradeTime != null) {
                    debitHolder.dateView.setText(android.text.format.DateUtils.isToday(tradeTime.getTime()) ? todayText
                            : dateFormat.format(tradeTime));
                    debitHolder.dateView.setVisibility(View.VISIBLE);
                } else {
                    debitHolder.dateView.setVisibility(View.GONE);
                }

                // The debit row reads the same time and amount fields as the prepaid row into its
                // own layout.
                String prepaidTime_ = tradeData.getPrepaidTime();
                debitHolder.debitTimeView.setText(prepaidTime_ == null ? "" : prepaidTime_);

                Float payMoney_ = tradeData.getPayMoney();
                debitHolder.realMoneyView.setText(payMoney_ == null ? "" :
                        MathUtils.formatDecimalFloorToString(Math.abs(payMoney_), 3) + moneyUnit);

                Float money_ = tradeData.getMoney();
                debitHolder.moneyView.setText(money_ == null ? "" : MathUtils.formatDecimalFloorToString(Math.abs(money_), 3));
                break;
            case 2:
                ViewHolderMall mallHolder;
                if (convertView == null) {
                    mallHolder = new ViewHolderMall();
                    holder = mallHolder;

                    convertView = View.inflate(parent.getContext(), R.layout.charging_trade_record_list_item_mall, null);
                    mallHolder.dateView = ((TextView) convertView.findViewById(R.id.tv_date));
                    mallHolder.productImage = ((ImageView) convertView.findViewById(R.id.iv_product));
                    mallHolder.consumingTimeView = ((TextView) convertView.findViewById(R.id.tv_consuming_time));
                    mallHolder.goodsView = ((TextView) convertView.findViewById(R.id.tv_goods));
                    mallHolder.payTypeView = ((TextView) convertView.findViewById(R.id.tv_pay_type));
                    mallHolder.consumingView = ((TextView) convertView.findViewById(R.id.tv_consuming));
                    holder.slideView = (SlideView) convertView.findViewById(R.id.slide_view);
                    holder.itemLayout = convertView.findViewById(R.id.ll_item);
                    holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
                    convertView.setTag(mallHolder);
                } else {
                    holder = mallHolder = (ViewHolderMall) convertView.getTag();
                }

                if (showDate && tradeTime != null) {
                    mallHolder.dateView.setText(android.text.format.DateUtils.isToday(tradeTime.getTime()) ? todayText
                            : dateFormat.format(tradeTime));
                    mallHolder.dateView.setVisibility(View.VISIBLE);
                } else {
                    mallHolder.dateView.setVisibility(View.GONE);
                }

                String goodsImage = tradeData.getGoodsImage();
                // A blank image address is passed as null so ImageHelper shows the default product
                // drawable.
                ImageHelper.displayImage(mallHolder.productImage, StringUtils.isBlank(goodsImage) ? null : goodsImage, R.drawable.charging_product);

                // The detail page address is kept on the image's tag for webClickListener, which
                // ignores a blank one.
                mallHolder.productImage.setTag(tradeData.getDetailUrl());
                mallHolder.productImage.setOnClickListener(webClickListener);

                String consumingTime = tradeData.getPayTime();
                mallHolder.consumingTimeView.setText(consumingTime == null ? "" : consumingTime);

                String goodsName = tradeData.getGoodsName();
                String modelName = tradeData.getModelName();
                // Builds the goods label. If both names are present it gives "goods model", e.g.
                // "Cable" and "5m" become "Cable 5m". If the model is blank it gives the goods
                // name alone, and if only the goods name is blank it gives the model alone.
                if (StringUtils.isBlank(goodsName)) {
                    goodsName = "";
                }
                if (!StringUtils.isBlank(goodsName) && !StringUtils.isBlank(modelName)) {
                    modelName = goodsName + " " + modelName;
                } else if (StringUtils.isBlank(modelName)) {
                    modelName = goodsName;
                }
                mallHolder.goodsView.setText(modelName);

                String payTypeName = tradeData.getPayTypeName();
                mallHolder.payTypeView.setText(payTypeName == null ? "" : payTypeName);

                boolean hasPayMoney = false;
                // Cleared first because the text below is only appended to, and a recycled row
                // would otherwise keep the previous record's amount.
                mallHolder.consumingView.setText("");
                // Reuses the payMoney variable declared in the prepaid case, which shares the
                // switch's scope.
                payMoney = tradeData.getPayMoney();
                // Builds "money[unit]", "money[unit][add]integral[score]" or "integral[score]"
                // depending on which of payMoney and integral are non-zero. For example, 9.5 and
                // 100 give "9.5" plus the unit, then the add span, "100" and the score span. Money
                // is rounded up to 3 decimals and shown unsigned.
                if (payMoney != null && !(payMoney == 0)) {
                    if (moneyUnitSpan == null) {
                        moneyUnitSpan = StringUtils.makeSpannableString(moneyUnit, (int) mallHolder.consumingView.getTextSize(),
                                ContextCompat.getColor(AppContext.getInstance(), R.color.text_normal));
                    }
                    hasPayMoney = true;
                    mallHolder.consumingView.setText(MathUtils.formatDecimalCeilToString(Math.abs(payMoney), 3));
                    mallHolder.consumingView.append(moneyUnitSpan);
                }

                Integer integral = tradeData.getIntegral();
                if (integral != null && !(integral == 0)) {
                    if (hasPayMoney) {
                        if (addSpan == null) {
                            addSpan = StringUtils.makeSpannableString(AppContext.getInstance().getString(R.string.charging_add), (int) mallHolder.consumingView.getTextSize(),
                                    ContextCompat.getColor(AppContext.getInstance(), R.color.text_normal));
                        }
                        mallHolder.consumingView.append(addSpan);
                    }
                    mallHolder.consumingView.append(integral.toString());
                    if (scoreSpan == null) {
                        scoreSpan = StringUtils.makeSpannableString(AppContext.getInstance().getString(R.string.charging_score), (int) mallHolder.consumingView.getTextSize(),
                                ContextCompat.getColor(AppContext.getInstance(), R.color.text_normal));
                    }
                    mallHolder.consumingView.append(scoreSpan);
                }
                break;
        }
        // Only reached with a null holder when the view type is -1, where an empty placeholder
        // view is returned and the shared row setup below is skipped.
        if (holder == null) {
            return new View(parent.getContext());
        }
        // The trade id on the delete button's tag tells the shared listener which record to
        // delete.
        holder.deleteButton.setTag(tradeDataRecord.getTradeId());
        holder.deleteButton.setOnClickListener(deleteClickListener);
        convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(),
                position == getCount() - 1 ? lastItemBottomPadding : 0);

        // Resets the item's margins so a recycled row that was slid open to show delete comes back
        // closed. The SlideView is then re-armed with the sliding child and its minimum left
        // margin.
        FrameLayout.LayoutParams itemLayoutParams = (FrameLayout.LayoutParams) holder.itemLayout.getLayoutParams();
        itemLayoutParams.leftMargin = 0;
        itemLayoutParams.rightMargin = 0;
        holder.itemLayout.setLayoutParams(itemLayoutParams);
        holder.slideView.setCanSlide(true).setMinLeftMagin(slideLeftMargin).setSlideChild(holder.itemLayout);
        return convertView;
    }

    /**
     * Shared by every row. It asks for confirmation before deleting and only acts when the tag
     * holds a trade id and the activity is still alive. The click is always reported to the
     * analytics helper.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        @ZhugeioInstrumented
        public void onClick(View v) {
            Long tradeId = (Long) v.getTag();
            if(tradeId != null && activityRef.get() != null){
                CommonDialog.OnConfirmListener listener = new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Each callback removes this observer from the container once it is done,
                        // so finished requests are not kept until release().
                        DisposableObserver<Object> disposableObserver = new DisposableObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object o) {
                                disposables.remove(this);
                                toggleHideLoading();
                                // Only refreshes the rows. The list contents come from the
                                // caller's list, which this adapter itself does not change on
                                // delete.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                disposables.remove(this);
                                toggleHideLoading();
                                // Only HoochargeException messages are shown to the user. Other
                                // errors just end the loading state silently.
                                if (e instanceof HoochargeException) {
                                    ToastUtils.showToast(e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        };
                        // Loading is signalled before the request starts. Exactly one hide toggle
                        // follows on either result or error.
                        toggleShowLoading();
                        tradeRecordVm.deleteTradeRecord(userId, tradeId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .onTerminateDetach()
                                .subscribe(disposableObserver);
                        disposables.add(disposableObserver);
                    }
                };
                CommonDialog.showConfirmCancelDialog(activityRef.get(), null, AppContext.getInstance().getString(R.string.charging_delete_trade_message), null,
                        null, listener);
            }
            AutoTrackHelper.trackViewOnClick(v);

        }
    };

    /**
     * Restarts a charge with the trade data taken from the tag, and only when its pid is not
     * blank. This matches the condition under which getView showed the button.
     */
    private View.OnClickListener restartChargeClickListener = new View.OnClickListener() {

        @Override
        @ZhugeioInstrumented
        public void onClick(View v) {
            TradeData tradeData = (TradeData) v.getTag();
            String pid = tradeData == null ? null : tradeData.getPid();
            if(!StringUtils.isBlank(pid)){
                startChargeVm.reStartCharge(tradeData);
            }
            AutoTrackHelper.trackViewOnClick(v);

        }
    };

    /**
     * Opens the product detail address from the image's tag in the app's web page with its header
     * hidden, when the address is not blank and the activity still exists.
     */
    private View.OnClickListener webClickListener = new View.OnClickListener() {
        @Override
        @ZhugeioInstrumented
        public void onClick(View v) {
            String url = (String) v.getTag();
            if(!StringUtils.isBlank(url) && activityRef.get() != null){
                WebActHelper.goToWebView(activityRef.get(), WebActHelper.setHeadHide(url));
            }
            AutoTrackHelper.trackViewOnClick(v);

        }
    };

    /**
     * Detaches the host's loading callbacks and disposes any delete requests still in flight, so
     * their callbacks no longer run after the screen is gone.
     */
    public void release(){
        if(showLoadingCallback != null) {
            obShowLoading.removeOnPropertyChangedCallback(showLoadingCallback);
        }
        if(hideLoadingCallback != null) {
            obHideLoading.removeOnPropertyChangedCallback(hideLoadingCallback);
        }
        disposables.clear();
    }

    /**
     * Fields every row layout shares: the slide container, the item that slides, and the delete
     * button it uncovers. getView sets these for all four layouts.
     */
    private abstract class ViewHolder {
        SlideView slideView;
        View itemLayout;
        ImageView deleteButton;
    }

    private class ViewHolderCharge extends ViewHolder{
        TextView dateView;
        TextView timeView;
        TextView placeView;
        TextView carportView;
        TextView startTimeView;
        TextView endTimeView;
        TextView durationView;
        TextView ammeterView;
        TextView consumingView;
        TextView consumeTypeView;
        View packageDiscountLayout;
        TextView packageDiscountView;
        TextView payMoneyView;
        View payMoneyLayout;
        TextView balanceView;
        View balanceLayout;
        View rechargeView;
        TextView remarkView;
        View remarkLayout;
    }

    /**
     * 预充值
     */
    private class ViewHolderPrepaid extends ViewHolder{
        TextView dateView;
        TextView prepaidTimeView;
        TextView paymentView;
        TextView prepaidView;
    }

    /**
     * 赊账
     */
    private class ViewHolderDebit extends ViewHolder{
        TextView dateView;
        TextView debitTimeView;
        TextView realMoneyView;
        TextView moneyView;
    }

    /**
     * 商城
     */
    private class ViewHolderMall extends ViewHolder{
        TextView dateView;
        ImageView productImage;
        TextView consumingTimeView;
        TextView goodsView;
        TextView payTypeView;
        TextView consumingView;
    }

    /**
     * Flipping rather than setting true makes every call a change, so the callback fires each
     * time. The stored value itself carries no meaning.
     */
    private void toggleShowLoading() {
        obShowLoading.set(!obShowLoading.get());
    }

    /**
     * Same flip idea as toggleShowLoading. Observers react to the change, not to whether the value
     * is true or false.
     */
    private void toggleHideLoading() {
        obHideLoading.set(!(obHideLoading.get()));
    }
}
