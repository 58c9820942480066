/*
 * Holds state and helpers for a charging place's detail view. Network calls go through
 * PlaceDetailModel. The picture and pile-list calls also store their results, on the main thread,
 * in maps keyed by place id, so callers can read cached pictures, paged piles and pile totals
 * after the streams emit. The rate helper turns a place's rate JSON into fee rows sorted by start
 * time, and two string builders turn pile counts into display text. Collecting, un-collecting and
 * the remaining queries are plain pass-throughs.
 */
package com.valsalin.hoocharge.viewmodel.place;

import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingpile.PileList;
import com.valsalin.hoocharge.entity.chargingplace.ActivityTag;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceRate;
import com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO;
import com.valsalin.hoocharge.entity.pilestats.PileStats;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.model.place.PlaceDetailModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PlaceDetailVm extends BaseVm {

    public final List<ChargingPlace> dataList = new ArrayList<>();
    /**
     * Keyed by place id; no method here fills it.
     */
    public final LongSparseArray<PileStats> PileStatsMap = new LongSparseArray<>();
    public final LongSparseArray<String[]> picMap = new LongSparseArray<>();
    /**
     * Maps each place id to a sparse array, which maps a page index to the piles on that page.
     */
    public LongSparseArray<SparseArray<List<ChargingPile>>> pileListMap = new LongSparseArray<>();
    /**
     * Maps each place id to the total pile count last reported by the server.
     */
    public LongSparseArray<Integer> totalCountMap = new LongSparseArray<>();
    /**
     * Page size for getPileList; page n asks for rows starting at n × 3.
     */
    public final int PILE_COUNT_PER_PAGE = 3;
    private PlaceBiz placeBiz;
    private PlaceDetailModel placeDetailModel;

    public PlaceDetailVm() {
        placeBiz = new PlaceBiz();
        placeDetailModel = new PlaceDetailModel();
        new GroundLockModel();
    }

    public Observable<BaseResponse> collectPlace(long placeId) {
        return placeDetailModel.collectPlace(placeId);
    }

    /**
     * 电费计算给外部用（列表），取出fees的内容
     */
    public Observable<List<ElectricityFeesDTO>> computeFeesAndTime(final ChargingPlace chargingPlace) {
        // 对时段需要做一个排序
        Observable<List<ChargingPlaceRate>> rateOb = Observable.just(chargingPlace)
                .map(new Function<ChargingPlace, List<ChargingPlaceRate>>() {
                    @Override
                    public List<ChargingPlaceRate> apply(@NonNull ChargingPlace chargingPlace) throws Exception {
                        List<ChargingPlaceRate> rateList = placeBiz.parseRateJson(chargingPlace.getRateJson());
                        if (rateList != null && rateList.size() > 1) {
                            // Sorted only when there are two or more rates. Explicit less/greater
                            // checks order the rates by ascending start time; for example, start
                            // times 18, 0, 8 become 0, 8, 18.
                            Collections.sort(rateList, new Comparator<ChargingPlaceRate>() {
                                @Override
                                public int compare(ChargingPlaceRate o1, ChargingPlaceRate o2) {
                                    int s1 = o1.getStartTime();
                                    int s2 = o2.getStartTime();
                                    return s1 < s2 ? -1 : s1 > s2 ? 1 : 0;
                                }
                            });
                        }
                        // A null parse result becomes an empty list, so the next step emits an
                        // empty fee list instead of failing.
                        return rateList == null ? new ArrayList<ChargingPlaceRate>() : rateList;
                    }
                });

        return rateOb
                .map(new Function<List<ChargingPlaceRate>, List<ElectricityFeesDTO>>() {
                    @Override
                    public List<ElectricityFeesDTO> apply(@NonNull List<ChargingPlaceRate> rateList) throws Exception {
                        // Builds one fee entry per rate, kept in the sorted order.
                        List<ElectricityFeesDTO> fees = new LinkedList<>();
                        for (ChargingPlaceRate f : rateList) {
                            fees.add(placeBiz.computeFeesAndTimes(f));
                        }
                        return fees;
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 计算桩数量
     */
    public String computePileCount(ChargingPlace place, PileStats pileStats) {
        // Builds one of two formats. When the place has a positive slow or quick count, the text
        // comes from those counts plus idle counts taken from pileStats; otherwise it falls back
        // to the enabled and unused totals. Example: slow 4, idle slow 2, quick 3, idle quick 1
        // give "4"+slow label+"2"+idle label+two spaces+"3"+quick label+"1"+idle label.
        Integer totalCount = pileStats.getEnabled();
        Integer availableCount = pileStats.getUnused();
        Integer slowCount = place.getSlowAmount();
        Integer quickCount = place.getQuickAmount();

        String leftCount = "";
        if ((slowCount != null && slowCount > 0) || (quickCount != null && quickCount > 0)) {
            String slowTextCount = "";
            String slowTextIdle = "";
            String spaceText = "  ";
            if ((slowCount != null && slowCount > 0)) {
                slowTextCount = slowCount+ AppContext.getInstance().getString(R.string.place_slow_count);
            }
            // The idle slow count appears only when the slow count text exists.
            if (!StringUtils.isBlank(slowTextCount) && pileStats.getIdleSlow() != null) {
                slowTextIdle = pileStats.getIdleSlow() + AppContext.getInstance().getString(R.string.place_idle_count);
            }
            // The two-space separator follows only a slow part, so a place with only quick piles
            // gets no leading spaces.
            slowTextCount = slowTextCount + slowTextIdle + (StringUtils.isBlank(slowTextCount) ? "" : spaceText);

            String quickTextCount = "";
            String quickTextIdle = "";
            if ((quickCount != null && quickCount > 0)) {
                quickTextCount = quickCount + AppContext.getInstance().getString(R.string.place_quick_count);
            }
            if (quickCount != null && quickCount > 0 && pileStats.getIdleQuick() != null) {
                quickTextIdle = pileStats.getIdleQuick()  +AppContext.getInstance().getString(R.string.place_idle_count);
            }
            quickTextCount = quickTextCount + quickTextIdle;
            leftCount = slowTextCount + quickTextCount;
        } else {
            // This fallback applies when neither count is positive. It returns an empty string
            // when enabled and unused are also both null. Example: enabled 10 and unused 3 give
            // "10"+amount label+"3"+can-use label.
            if (totalCount != null) {
                leftCount = totalCount + AppContext.getInstance().getString(R.string.place_pile_amount);
            }
            if (availableCount != null) {
                leftCount = leftCount + availableCount + AppContext.getInstance().getString(R.string.place_pile_can_use);
            }
        }
        return leftCount;
    }

    /**
     * Returns null when both counts are null. Otherwise the total and/or the idle count are each
     * formatted from their own resource, joined by the comma resource when both exist, and wrapped
     * in the bracket resources. Example: total 10 and idle 3 give left bracket, total text for 10,
     * comma, idle text for 3, right bracket.
     */
    public String computeTotalAndIdlePile(PileStats pileStats) {
        Integer total = pileStats.getEnabled();
        Integer numIdle = pileStats.getUnused();

        String pileCountStr = null;
        if (total != null) {
            pileCountStr = String.format(AppContext.getInstance().getString(R.string.place_pile_total), total);
        }
        if (numIdle != null) {
            if (pileCountStr == null) {
                pileCountStr = String.format(AppContext.getInstance().getString(R.string.place_idle_pile), numIdle);
            }else {
                pileCountStr +=AppContext.getInstance().getString(R.string.place_comma) +
                        String.format( AppContext.getInstance().getString(R.string.place_idle_pile), numIdle);
            }
        }

        if (pileCountStr != null) {
            pileCountStr = AppContext.getInstance().getString(R.string.place_left_brackets) + pileCountStr;
            pileCountStr = pileCountStr + AppContext.getInstance().getString(R.string.place_right_brackets);
        }

        return pileCountStr;
    }

    /**
     * 获取站点图片地址，并缓存到picMap
     */
    public Observable<String[]> getPlacePic(final long placeId) {
        Observable<String[]> getPicOb = placeDetailModel.getPlacePic(placeId);
        return getPicOb.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] pics) throws Exception {
                        // A null result is cached as a one-slot array holding null, so the place
                        // still gets an entry in picMap.
                        picMap.put(placeId, pics == null ? new String[1] : pics);
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 分页获取站点的桩列表，总数和每页的桩按placeId缓存
     */
    public Observable<PileList> getPileList(final long placeId, final int page) {
        // The offset is page × page size: page 0 requests rows 0–2, and page 2 requests rows 6–8.
        Observable<PileList> getPileListOb = placeDetailModel.getPileList(placeId, page * PILE_COUNT_PER_PAGE, PILE_COUNT_PER_PAGE);
        return getPileListOb.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PileList>() {
                    @Override
                    public void accept(PileList pileList) throws Exception {

                        // 总数先赋值
                        Integer total = pileList.getTotal();
                        // The total is stored before the empty check, so even an empty page
                        // updates the count.
                        if (total != null) {
                            totalCountMap.put(placeId, total);
                        }

                        List<ChargingPile> piles = pileList.getRows();
                        // Empty pages are not cached and leave no entry for that page index.
                        if(piles == null || piles.isEmpty()) {
                            return;
                        }

                        SparseArray<List<ChargingPile>> pls = pileListMap.get(placeId);
                        // 第一个值要new一下
                        if (pls == null) {
                            pls = new SparseArray<List<ChargingPile>>();
                        }
                        // Reloading the same page overwrites its earlier rows.
                        pls.put(page, piles);
                        pileListMap.put(placeId, pls);
                    }
                })
                .onTerminateDetach();
    }

    public Observable<List<PileStats>> getPileStatus(List<ChargingPlace> chargingPlaces) {
        return placeDetailModel.getPileStatus(chargingPlaces);
    }

    /**
     * 查询站点活动
     */
    public Observable<List<ActivityTag>> getActivitys(long placeId) {
        return placeDetailModel.getActivitys(placeId);
    }

    public Observable<BaseResponse> unCollectPlace(final long placeId) {
        return placeDetailModel.unCollectPlace(placeId);
    }

    /**
     * 查询站点是否已被收藏
     */
    public Single<Boolean> isPlaceCollected(Long placeId, Long userId) {
        // The model takes the user id first and the place id second, the reverse of this method's
        // parameters.
        return placeDetailModel.isPlaceCollected(userId, placeId);
    }
}
