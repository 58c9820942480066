/*
 * Lists charging places as rows that show the name and address, with the current search keyword
 * highlighted in each, plus the distance and a "not yet enabled" marker for places whose status is
 * 0. The constructor used decides the mode. With a PlaceCollectionVm, rows slide open to reveal a
 * delete button, which asks for confirmation, calls unCollectPlace and removes the row on success.
 * With a PlaceSearchVm, tapping a row records the search and then either opens the detail screen
 * or hands the place back as the activity result. Row listeners find their item through the
 * position stored in each view's tag. The host is told about loading by flips of two
 * ObservableBoolean fields, and release must be called to clear pending requests and detach the
 * host callbacks.
 */
package com.valsalin.hoocharge.ui.place;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.activity.MuchPlaceInfoEntity;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.map.MapManager;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.place.PlaceCollectionVm;
import com.valsalin.hoocharge.viewmodel.place.PlaceSearchVm;
import com.valsalin.hoocharge.widget.SlideView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * 充电店列表 adapter 适配器
 */
public class PlaceAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself: remove() deletes from it in place, so the list the caller
     * passed to setData shrinks as well.
     */
    List<ChargingPlace> places;

    /**
     * A negative pixel value (60dp times -1), used as the minimum left margin of the sliding row,
     * so a row can slide left only far enough to show the delete button.
     */
    private int slideOffset;

    private PlaceBiz placeBiz = new PlaceBiz();
    /**
     * These three sizes stay 0 until getView reads them from the first bound row; they are then
     * used as the span size for highlighted parts.
     */
    private int distanceTextSize;
    private int nameTextSize;
    private int addressTextSize;
    private int highlightColor;

    // fields for data binding
    public final ObservableBoolean obShowLoading = new ObservableBoolean(false);
    /**
     * Both flags are flipped rather than set to true or false, so each change fires the host
     * callback; the stored value alone does not tell whether loading is showing.
     */
    public final ObservableBoolean obHideLoading = new ObservableBoolean(true);
    private Observable.OnPropertyChangedCallback hideLoadingCallback;
    private Observable.OnPropertyChangedCallback showLoadingCallback;

    private String keyword;
    /**
     * The keyword is lower-cased once here and compared with lower-cased text, so highlighting
     * ignores case.
     */
    private String lowerKeyword;

    /**
     * Only meaningful in search mode: true opens the detail screen on tap, false returns the place
     * to the calling activity.
     */
    private boolean openDetailOnSelect;
    private PlaceSearchVm searchVm;
    CompositeDisposable disposables;
    PlaceCollectionVm collectionVm;
    private WeakReference<Activity> activityRef;

    /**
     * Collection-mode constructor; the host callbacks are attached here and detached in release.
     */
    public PlaceAdapter(WeakReference<Activity> activityRef, PlaceCollectionVm vm,
                        Observable.OnPropertyChangedCallback showLoadingCallback,
                        Observable.OnPropertyChangedCallback hideLoadingCallback, MuchPlaceInfoEntity rateInfo) {
        this.activityRef = activityRef;
        this.collectionVm = vm;
        this.showLoadingCallback = showLoadingCallback;
        this.hideLoadingCallback = hideLoadingCallback;
        obShowLoading.addOnPropertyChangedCallback(showLoadingCallback);
        obHideLoading.addOnPropertyChangedCallback(hideLoadingCallback);
        initDefaults();
    }

    /**
     * Search-mode constructor; no loading callbacks are stored, so release skips removing them.
     */
    public PlaceAdapter(WeakReference<Activity> activityRef, PlaceSearchVm vm, boolean openDetailOnSelect, MuchPlaceInfoEntity rateInfo) {
        this.activityRef = activityRef;
        this.searchVm = vm;
        // 指定了{@link searchVm},表示肯定是搜索界面中的
        this.openDetailOnSelect = openDetailOnSelect;
        initDefaults();
    }

    /**
     * Shared by both constructors; it also creates the CompositeDisposable that
     * confirmRemoveCollected adds its requests to.
     */
    private void initDefaults() {
        highlightColor = ContextCompat.getColor(AppContext.getInstance(), R.color.text_yellow);
        // 同时也是显示出"删除"按钮的偏移量
        slideOffset = UIHelper.convertDpToPxInt(AppContext.getInstance(), 60.0F) * (-1);
        disposables = new CompositeDisposable();
    }

    @Override
    public int getCount() {
        return places == null ? 0 : places.size();
    }

    @Override
    public ChargingPlace getItem(int position) {
        // Out-of-range positions give null, so click handlers bail out when a stale tag points
        // past a list that has since shrunk, for example after remove.
        if (position < 0 || position >= places.size()) {
            return null;
        }
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and so shift when an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout root is a SlideView, which the cast into holder.slideView relies on.
            view = View.inflate(parent.getContext(), R.layout.place_search_item, null);

            holder.nameView = view.findViewById(R.id.place_tv_place_name);
            holder.historyIcon = view.findViewById(R.id.place_iv_history);
            holder.addressView = view.findViewById(R.id.place_tv_address);
            holder.distanceView = view.findViewById(R.id.place_tv_distance);
            holder.navContainer = view.findViewById(R.id.place_fl_nav);
            holder.slideView = (SlideView) view;
            holder.slideChild = view.findViewById(R.id.place_ll_slide_child);
            holder.deleteView = view.findViewById(R.id.place_iv_delete);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // 到这里 view/holder不可能都为null
        if (distanceTextSize <= 0) distanceTextSize = (int) holder.distanceView.getTextSize();
        if (nameTextSize <= 0) nameTextSize = (int) holder.nameView.getTextSize();
        if (addressTextSize <= 0) addressTextSize = (int) holder.addressView.getTextSize();

        // Positions handed in by the ListView are within getCount, so place is used without a null
        // check.
        ChargingPlace place = getItem(position);
        String placeName = place.getName();
        String placeNameLower = placeName == null ? null : placeName.toLowerCase();

        // Clearing is required because setHighlightedText only appends when the keyword starts the
        // text. For example, with keyword "ab" and name "Abc" nothing is set before the span, so a
        // recycled row would otherwise keep its old name.
        holder.nameView.setText("");
        setHighlightedText(holder.nameView, nameTextSize, placeName, placeNameLower);

        // 未启用显示"待开通"
        Integer status = place.getStatus();
        // The right-hand drawable shows the not-yet-enabled marker only when status is exactly 0;
        // a null status shows nothing.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                status != null && status == 0 ? R.drawable.place_unenabled : 0, 0);

        // 是否从搜索历史中来的
        holder.historyIcon.setVisibility(searchVm != null && searchVm.isSearchRecordPlace(position, place) ? View.VISIBLE : View.GONE);

        // 充电店地址
        String placeAddress = place.getFullAddress();
        String placeAddressLower = placeAddress != null ? placeAddress.toLowerCase() : null;
        holder.addressView.setText("");
        setHighlightedText(holder.addressView, addressTextSize, placeAddress, placeAddressLower);

        // 距离
        Double distance = place.getDistance();
        // The row reads as a label, then the number from getDistanceAndUnit in the highlight
        // colour, then its unit. A null distance leaves the view empty.
        if (distance != null) {
            holder.distanceView.setText(AppContext.getInstance().getString(R.string.place_distance));
            String[] distanceAndUnit = placeBiz.getDistanceAndUnit(distance.floatValue());
            SpannableString distanceText = StringUtils.makeSpannableString(distanceAndUnit[0], distanceTextSize, highlightColor);
            holder.distanceView.append(distanceText);
            holder.distanceView.append(distanceAndUnit[1]);
        } else {
            holder.distanceView.setText("");
        }

        // Every click listener reads the position back from these tags.
        holder.navContainer.setTag(position);
        holder.navContainer.setOnClickListener(navClickListener);
        holder.slideChild.setTag(position);

        // Recycled rows may have been left slid open, so the margins are reset to 0 before the row
        // is shown again.
        if (collectionVm != null) {
            // 是从充电店收藏列表来的
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.slideChild.getLayoutParams();
            // 恢复侧滑过后的边距
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            holder.slideChild.setLayoutParams(lp);

            // Sliding is enabled only in collection mode; a tap on the slide child goes to
            // slideChildClickListener.
            holder.slideView.setCanSlide(true).setMinLeftMagin(slideOffset)
                    .setSlideChild(holder.slideChild).setClickSlideChildListener(slideChildClickListener);

            // 绑定删除按钮事件
            holder.deleteView.setTag(position);
            holder.deleteView.setOnClickListener(deleteClickListener);
        } else if (searchVm != null) {
            // 是从充电店搜索列表来的
            holder.slideChild.setOnClickListener(childClickListener);
        }

        return view;
    }

    private class ViewHolder {
        TextView nameView;
        View historyIcon;
        TextView addressView;
        TextView distanceView;
        View navContainer;
        SlideView slideView;
        View slideChild;
        View deleteView;
    }

    /**
     * Replaces the list reference; the keyword is kept, so highlighting from an earlier
     * setKeywordAndData still applies.
     */
    public void setData(List<ChargingPlace> places) {
        this.places = places;
        notifyDataSetChanged();
    }

    public void setKeywordAndData(String keyword, List<ChargingPlace> places) {
        this.keyword = keyword;
        this.lowerKeyword = keyword == null ? null : keyword.toLowerCase();
        this.places = places;
        notifyDataSetChanged();
    }

    /**
     * Only the first place whose id equals placeId is removed, and the list is refreshed only if
     * that removal succeeded. The loop breaks straight after changing the list directly, before
     * the iterator is advanced again. Null entries and null ids are skipped.
     */
    public void remove(long placeId) {
        if (places == null) return;

        for (Iterator<ChargingPlace> it = places.iterator(); it.hasNext(); ) {
            ChargingPlace place = it.next();
            if (place != null) {
                if (place.getPlaceId() != null && place.getPlaceId() == placeId) {
                    if (places.remove(place)) {
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * This should be called from the host's onDestroy. It clears any pending un-collect request
     * and detaches the host callbacks registered by the collection constructor.
     */
    public void release() {
        if (disposables != null) disposables.clear();
        if (showLoadingCallback != null) obShowLoading.removeOnPropertyChangedCallback(showLoadingCallback);
        if (hideLoadingCallback != null) obHideLoading.removeOnPropertyChangedCallback(hideLoadingCallback);
    }

    /**
     * Does nothing for places with status 0. Otherwise it offers a choice of navigation apps, each
     * getting its own coordinate pair (getLat/getLng for Baidu, getAmapLat/getAmapLng for Amap) as
     * the destination.
     */
    private View.OnClickListener navClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (position == null) return;

            final ChargingPlace place = getItem(position);
            if (place == null) return;

            Integer status = place.getStatus();
            if (status != null && status == 0) return;

            CommonDialog.OnNavSelectedListener listener = new CommonDialog.OnNavSelectedListener() {

                @Override
                public void selectBaiduNav() {
                    // The activity may have been collected while the dialog was open.
                    if (activityRef.get() == null) return;
                    // 其目的地是充电桩的位置
                    MapManager.openBaiduRoutePlanNavi(activityRef.get(), place.getLat(), place.getLng());
                }

                @Override
                public void selectAmapNav() {
                    if (activityRef.get() == null) return;
                    // 其目的地是充电桩的位置
                    MapManager.openAmapNavi(activityRef.get(), place.getAmapLat(), place.getAmapLng());
                }

            };
            CommonDialog.showNavDialog(activityRef.get(), listener);
        }
    };

    /**
     * After the user confirms, the show-loading flag is flipped, unCollectPlace runs with results
     * delivered on the main thread, and onNext drops the row from the list. Both onError and
     * onComplete take the observer out of disposables and flip the hide-loading flag. Only
     * HoochargeException messages are shown to the user.
     */
    private void confirmRemoveCollected(final long placeId) {
        CommonDialog.showConfirmCancelDialog(activityRef.get(), null,
                AppContext.getInstance().getString(R.string.place_delete_collected_place_message),
                null, null,
                new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        DisposableObserver<BaseResponse> unCollectObserver = new DisposableObserver<BaseResponse>() {
                            @Override
                            public void onNext(@NonNull BaseResponse response) {
                                remove(placeId);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                disposables.remove(this);
                                if (e instanceof HoochargeException) {
                                    ToastUtils.showToast(e.getMessage());
                                }
                                toggleHideLoading();
                            }

                            @Override
                            public void onComplete() {
                                disposables.remove(this);
                                toggleHideLoading();
                            }
                        };
                        toggleShowLoading();
                        collectionVm.unCollectPlace(placeId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(unCollectObserver);
                        disposables.add(unCollectObserver);
                    }
                });
    }

    /**
     * Collection mode: tapping a row opens its detail screen, except for places with status 0.
     */
    private SlideView.ClickSlideChildListener slideChildClickListener = new SlideView.ClickSlideChildListener() {
        @Override
        public void onClick(View v) {
            if (v == null) return;

            Integer position = (Integer) v.getTag();
            if (position == null) return;

            ChargingPlace place = getItem(position);
            if (place == null) return;

            Integer status = place.getStatus();
            if (status != null && status == 0) return;

            PlaceDetailActivity.goToPlaceDetailActivity(activityRef.get(), place);
        }
    };

    /**
     * Places without an id cannot be deleted and are ignored.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            ChargingPlace place = position == null ? null : getItem(position);
            if (place == null) return;

            // 删除充电店收藏
            Long placeId = place.getPlaceId();
            if (placeId != null) {
                confirmRemoveCollected(placeId);
            }
        }
    };

    /**
     * Search mode: the row tap goes through selectPlace.
     */
    private View.OnClickListener childClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            if (position != null) selectPlace(position);
        }
    };

    /**
     * These flips carry the loading signal described at the flag fields.
     */
    final void toggleHideLoading() {
        obHideLoading.set(!obHideLoading.get());
    }

    final void toggleShowLoading() {
        obShowLoading.set(!obShowLoading.get());
    }

    /**
     * The search record is saved by the place id turned into a string. The "selectedPlace" extra
     * key matches the one PlaceDetailActivity.initData reads, and in return mode the host activity
     * finishes with RESULT_OK.
     */
    private void selectPlace(int position) {
        if (activityRef.get() == null) return;

        ChargingPlace place = getItem(position);
        if (place == null) return;
        Integer status = place.getStatus();
        if (status != null && status == 0) return;

        searchVm.saveSearchPlaceRecord(place.getPlaceId() + "");

        if (openDetailOnSelect) {// 进入详情界面
            Intent intent = new Intent(activityRef.get(), PlaceDetailActivity.class);
            intent.putExtra("selectedPlace", place);
            activityRef.get().startActivity(intent);
        } else {// 返回选中的充电店
            Intent intent = new Intent();
            intent.putExtra("selectedPlace", place);
            activityRef.get().setResult(Activity.RESULT_OK, intent);
            activityRef.get().finish();
        }
    }

    /**
     * Only the first occurrence of the keyword is highlighted, and positions found in lowerText
     * are used to cut rawText. Example: keyword "ab" and text "Cabin" give start 1 and end 3, so
     * the view gets "C", then "ab" as a coloured span, then "in". A blank keyword, blank text or
     * no match sets the raw text unchanged.
     */
    private void setHighlightedText(TextView textView, int originTextSize, String rawText, String lowerText) {
        if (StringUtils.isBlank(rawText) || StringUtils.isBlank(keyword) || !lowerText.contains(lowerKeyword)) {
            if (rawText != null) textView.setText(rawText);
            return;
        }

        int textLength = lowerText.length();
        int start = lowerText.indexOf(lowerKeyword);
        int end = start + lowerKeyword.length();

        // When start is 0 nothing is set here, which relies on getView having cleared the view.
        if (start > 0) {
            textView.setText(rawText.substring(0, start));
        }

        textView.append(StringUtils.makeSpannableString(rawText.substring(start, end), originTextSize, highlightColor));

        if (textLength > end) {
            textView.append(rawText.substring(end));
        }
    }
}
