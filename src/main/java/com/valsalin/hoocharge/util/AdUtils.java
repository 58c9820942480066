/*
 * Fetches the ad configuration, caches it as JSON in SPData, preloads its images, and decides
 * which cached ads may appear on each page and how often. saveAllData stores and preloads,
 * getDataFromLocal reads the cache back, and the filter methods pick ads by event name, by each
 * ad's start/end window in epoch seconds and by per-rule show limits kept as JSON counters per ad
 * id. showAdDialog runs the popup path: gate checks, filterDialogData, one shared Dialog holding a
 * banner, then saveShowTimes and a last-show timestamp so later filtering sees the new counts.
 * clickAd and clickAdBtn send a click either to a mini program or to the in-app web view, and
 * AdEnum maps page event names to eventSp keys.
 */
package com.valsalin.hoocharge.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.AdRequest;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.banner.PopupBannerAdapter;
import com.valsalin.hoocharge.wxapi.MyWXApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告逻辑处理类
 */
public class AdUtils {
    public static final String TYPE_WORD = "word";//文字链接
    public static final String TYPE_ACTIVITY_LINK = "activityLink";//活动链接

    /**
     * The five page popup flags start true in each process; showAdDialog returns early with
     * onClose while a page's flag is false and sets it to false after showing that page's popup,
     * so each popup shows at most once until something resets the public field.
     */
    public static boolean sIsNeedShowHomePageDialog = true;//首页弹窗显示策略
    public static boolean sIsNeedShowSaveMoneyPageDialog = true;//省钱弹窗显示策略
    public static boolean sIsNeedShowChargingPageDialog = true;//充电弹窗显示策略
    public static boolean sIsNeedShowMinePageDialog = true;//我的弹窗显示策略
    public static boolean sIsNeedShowCommunityPageDialog = true;//社区弹窗显示策略
    public static boolean sIsNeedShowHomeIcon = true;//首页广告icon显示策略
    public static boolean sIsNeedShowHomeTextLink = true;//首页文字链接显示策略

    /**
     * Only one ad dialog exists at a time: showAdDialog dismisses a showing one before replacing
     * this reference, and the close handlers dismiss through this field.
     */
    public static Dialog sAdDialog;

    /**
     * Requests the full ad set with no event filter and refreshes the local cache that
     * getDataFromLocal and showAdDialog depend on.
     */
    public static void saveAllData() {
        Observable<AdEntity> observable = new AdRequest().getData(null, null, null, null);
        DisposableObserver<AdEntity> observer = new DisposableObserver<AdEntity>() {

            @Override
            public void onNext(AdEntity adEntity) {
                // The cache is written before images are preloaded, so the JSON is stored even if
                // image loading is slow.
                new SPData().saveAdData(new Gson().toJson(adEntity));

                AdUtils.preloadImages(adEntity);
            }

            // A failed request is dropped, leaving the previously cached JSON in place.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Results are delivered on the main thread; the subscribe thread is whatever AdRequest's
        // Observable sets.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Returns the cached AdEntity, or null in examine mode, when nothing is cached or when the
     * JSON cannot be parsed; showAdDialog treats null as "show nothing".
     */
    public static AdEntity getDataFromLocal() {
        if (SystemConfigUtils.isExamine())
            return null;
        String adData = new SPData().getAdData();
        if (!TextUtils.isEmpty(adData)) {
            try {
                return new Gson().fromJson(adData, AdEntity.class);
            } catch (Exception e) {
                return null;
            }

        } else
            return null;
    }

    /**
     * Collects every banner whose image is set, whose event equals the given event, whose own
     * window contains now and that has either no rules or an active rule still under its show
     * limit.
     */
    public static List<AdEntity.CommonBean> filterBannerData(List<AdEntity.CommonBean> bannerList, String event) {
        List<AdEntity.CommonBean> adCanShowList = new ArrayList<>();
        // Times are compared in epoch seconds, so startTime and endTime strings must hold seconds,
        // not milliseconds.
        long curentTime = new Date().getTime() / 1000;
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                AdEntity.CommonBean bannerBean = bannerList.get(i);

                if (bannerBean != null && !TextUtils.isEmpty(bannerBean.getImg())) {
                    List<AdEntity.Rule> rules = bannerBean.getRules();
                    if (TextUtils.equals(bannerBean.getEvent(), event)) {
                        // Long.valueOf throws on null, empty or non-numeric times; the catch then
                        // drops only the window check and the bean is still considered. If
                        // startTime fails to parse, endTime is never checked. Example: startTime
                        // "1700000000" with now 1699999999 skips the bean.
                        try {
                            if (curentTime < Long.valueOf(bannerBean.getStartTime()))
                                continue;
                            if (curentTime > Long.valueOf(bannerBean.getEndTime()))
                                continue;
                        } catch (Exception e) {

                        }
                        // Beans without rules are added without a counter key, so no show count is
                        // stored for them.
                        if (bannerBean.getRules() == null || bannerBean.getRules().size() <= 0) {//规则为空代表全部显示
                            adCanShowList.add(bannerBean);
                            continue;
                        }
                        for (int j = 0; j < rules.size(); j++) {
                            AdEntity.Rule rule = rules.get(j);
                            try {
                                if (curentTime < Long.valueOf(rule.getStartTime()))
                                    continue;
                                if (curentTime > Long.valueOf(rule.getEndTime()))
                                    continue;
                                // The counter key is the two strings joined, not a sum: start
                                // "1600000000" and end "1600086400" give key
                                // "16000000001600086400".
                                String spTimeKey = rule.getStartTime() + rule.getEndTime();
                                int showTimes = getShowTimes(spTimeKey, bannerBean.getAdid());
                                // Here a times value of 0 or below means no limit. Example: times
                                // "3" with 2 stored shows passes; with 3 stored it fails. A
                                // non-numeric times throws and the rule is skipped.
                                if (Integer.valueOf(rule.getTimes()) <= 0 || showTimes < Integer.valueOf(rule.getTimes())) {//显示次数为0 代表不限制显示次数
                                    // The key is stored on the bean itself so the code that
                                    // displays it can pass it to saveShowTimes.
                                    bannerBean.setSpTimeKey(spTimeKey);
                                    adCanShowList.add(bannerBean);
                                    continue;
                                }
                            } catch (Exception e) {
                                continue;
                            }
                        }


                    }
                }

            }
        }
        return adCanShowList;

    }

    /**
     * Same selection as filterBannerData except for how a rule's times value is read, which
     * differs from the banner, icon, screen and text-link filters.
     */
    public static List<AdEntity.CommonBean> filterDialogData(List<AdEntity.CommonBean> bannerList, String event) {
        List<AdEntity.CommonBean> adCanShowList = new ArrayList<>();
        long curentTime = new Date().getTime() / 1000;
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                AdEntity.CommonBean dialogBean = bannerList.get(i);

                if (dialogBean != null && !TextUtils.isEmpty(dialogBean.getImg())) {
                    List<AdEntity.Rule> rules = dialogBean.getRules();
                    if (TextUtils.equals(dialogBean.getEvent(), event)) {
                        try {
                            if (curentTime < Long.valueOf(dialogBean.getStartTime()))
                                continue;
                            if (curentTime > Long.valueOf(dialogBean.getEndTime()))
                                continue;
                        } catch (Exception e) {
                        }
                        if (dialogBean.getRules() == null || dialogBean.getRules().size() <= 0) {//规则为空代表全部显示
                            adCanShowList.add(dialogBean);
                            continue;
                        }
                        for (int j = 0; j < rules.size(); j++) {
                            try {
                                AdEntity.Rule rule = rules.get(j);
                                String startTime = rule.getStartTime();
                                String endTime = rule.getEndTime();
                                // The rule window is inclusive at both ends, in epoch seconds;
                                // unparsable bounds throw and the rule is skipped.
                                if (curentTime >= Long.valueOf(startTime) && curentTime <= Long.valueOf(endTime)) {
                                    String spTimeKey = rule.getStartTime() + rule.getEndTime();
                                    int showTimes = getShowTimes(spTimeKey, dialogBean.getAdid());
                                    // For popups: -1 means unlimited; a positive value is a cap on
                                    // shows; -2 means show once per cycle of days; 0 and other
                                    // negatives never pass, since a stored count of 0 or more is
                                    // always at least such a value and only -2 is handled inside.
                                    if (Integer.valueOf(rule.getTimes()) != -1 && showTimes >= Integer.valueOf(rule.getTimes())) {//显示次数-1 代表不限制显示次数
                                        // Because stored counts are never negative, a rule with
                                        // times -2 always reaches this branch regardless of its
                                        // count.
                                        if(Integer.valueOf(rule.getTimes()) == -2){
                                            // 按周期（天）显示，上次显示时间以毫秒保存
                                            long lastShowTime = new SPData().getAdLastShowTime(dialogBean.getAdid());
                                            // The cycle is in days and converted to milliseconds
                                            // against the last show time stored in milliseconds.
                                            // Example: cycle 1 and last show at L ms means the
                                            // popup passes once now exceeds L + 86,400,000 ms.
                                            // This branch leaves spTimeKey unchanged, so no
                                            // counter is incremented for it.
                                            if(rule.getCycle()!=null &&curentTime * 1000L>lastShowTime+(rule.getCycle()*24.0F*60.0F*60.0F*1000.0F)){
                                                adCanShowList.add(dialogBean);
                                                continue;
                                            }
                                        }
                                    }else {
                                        // Reached for -1 or a positive limit not yet met; the key
                                        // lets showAdDialog increment this rule's counter after
                                        // display.
                                        dialogBean.setSpTimeKey(spTimeKey);
                                        adCanShowList.add(dialogBean);
                                    }
                                }
                            } catch (Exception e) {
                                continue;
                            }
                        }


                    }
                }


            }
        }
        return adCanShowList;

    }


    /**
     * Returns the first bean matching the event whose window contains now and which has no rules
     * or an active rule under its limit; unlike the banner filter it does not require an image,
     * and times of 0 or below means unlimited.
     */
    public static AdEntity.CommonBean filterTextLinkData(List<AdEntity.CommonBean> bannerList, String event) {
        long curentTime = new Date().getTime() / 1000;
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                AdEntity.CommonBean dialogBean = bannerList.get(i);

                if (dialogBean != null) {
                    List<AdEntity.Rule> rules = dialogBean.getRules();
                    if (TextUtils.equals(dialogBean.getEvent(), event)) {
                        try {
                            if (curentTime < Long.valueOf(dialogBean.getStartTime()))
                                continue;
                            if (curentTime > Long.valueOf(dialogBean.getEndTime()))
                                continue;
                        } catch (Exception e) {
                        }

                        // A bean without rules is returned at once, ending the search even if
                        // later beans have rules.
                        if (dialogBean.getRules() == null || dialogBean.getRules().size() <= 0) {//规则为空代表全部显示
                            return dialogBean;
                        }
                        for (int j = 0; j < rules.size(); j++) {
                            AdEntity.Rule rule = rules.get(j);
                            try {
                                String startTime = rule.getStartTime();
                                String endTime = rule.getEndTime();
                                if (curentTime >= Long.valueOf(startTime) && curentTime <= Long.valueOf(endTime)) {
                                    String spTimeKey = rule.getStartTime() + rule.getEndTime();
                                    int showTimes = getShowTimes(spTimeKey, dialogBean.getAdid());
                                    if (Integer.valueOf(rule.getTimes()) <= 0 || showTimes < Integer.valueOf(rule.getTimes())) {//显示次数为0 代表不限制显示次数
                                        dialogBean.setSpTimeKey(spTimeKey);
                                        return dialogBean;
                                    }
                                }
                            } catch (Exception e) {
                                continue;
                            }
                        }

                    }
                }


            }
        }
        return null;

    }


    /**
     * Returns the first matching icon ad, using the same window and rule checks as
     * filterTextLinkData, with an added image-cache condition.
     */
    public static AdEntity.CommonBean filterIconData(List<AdEntity.CommonBean> bannerList, String event) {

        long curentTime = new Date().getTime() / 1000;
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                AdEntity.CommonBean bannerBean = bannerList.get(i);

                // For the charge and charging page events any bean goes on to the event check; for
                // every other event the bean needs a non-empty image already in ImageHelper's
                // cache, which preloadImages fills.
                if (TextUtils.equals(event, AdEnum.CHARGE_PAGE.eventName) || TextUtils.equals(event, AdEnum.CHARGING_PAGE.eventName) || (bannerBean != null && !TextUtils.isEmpty(bannerBean.getImg()) && ImageHelper.hasCache(bannerBean.getImg()))) {
                    List<AdEntity.Rule> rules = bannerBean.getRules();
                    if (TextUtils.equals(bannerBean.getEvent(), event)) {
                        try {
                            if (curentTime < Long.valueOf(bannerBean.getStartTime()))
                                continue;
                            if (curentTime > Long.valueOf(bannerBean.getEndTime()))
                                continue;
                        } catch (Exception e) {
                        }

                        if (bannerBean.getRules() == null || bannerBean.getRules().size() <= 0) {//规则为空代表全部显示
                            return bannerBean;
                        }
                        for (int j = 0; j < rules.size(); j++) {
                            AdEntity.Rule rule = rules.get(j);
                            try {
                                String startTime = rule.getStartTime();
                                String endTime = rule.getEndTime();
                                if (curentTime >= Long.valueOf(startTime) && curentTime <= Long.valueOf(endTime)) {
                                    String spTimeKey = rule.getStartTime() + rule.getEndTime();
                                    int showTimes = getShowTimes(spTimeKey, bannerBean.getAdid());
                                    if (Integer.valueOf(rule.getTimes()) <= 0 || showTimes < Integer.valueOf(rule.getTimes())) {//显示次数为0 代表不限制显示次数
                                        bannerBean.setSpTimeKey(spTimeKey);
                                        return bannerBean;
                                    }
                                }
                            } catch (Exception e) {
                                continue;
                            }
                        }

                    }
                }


            }
        }
        return null;

    }

    /**
     * Returns the first matching screen ad; every candidate must have its image already cached, so
     * a screen ad whose image has not been preloaded is passed over.
     */
    public static AdEntity.CommonBean filterScreenData(List<AdEntity.CommonBean> bannerList, String event) {

        long curentTime = new Date().getTime() / 1000;
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                AdEntity.CommonBean bannerBean = bannerList.get(i);

                if ((bannerBean != null && !TextUtils.isEmpty(bannerBean.getImg()) && ImageHelper.hasCache(bannerBean.getImg()))) {
                    List<AdEntity.Rule> rules = bannerBean.getRules();
                    if (TextUtils.equals(bannerBean.getEvent(), event)) {
                        try {
                            if (curentTime < Long.valueOf(bannerBean.getStartTime()))
                                continue;
                            if (curentTime > Long.valueOf(bannerBean.getEndTime()))
                                continue;
                        } catch (Exception e) {
                        }

                        if (bannerBean.getRules() == null || bannerBean.getRules().size() <= 0) {//规则为空代表全部显示
                            return bannerBean;
                        }
                        for (int j = 0; j < rules.size(); j++) {
                            AdEntity.Rule rule = rules.get(j);
                            try {
                                String startTime = rule.getStartTime();
                                String endTime = rule.getEndTime();
                                if (curentTime >= Long.valueOf(startTime) && curentTime <= Long.valueOf(endTime)) {
                                    String spTimeKey = rule.getStartTime() + rule.getEndTime();
                                    int showTimes = getShowTimes(spTimeKey, bannerBean.getAdid());
                                    if (Integer.valueOf(rule.getTimes()) <= 0 || showTimes < Integer.valueOf(rule.getTimes())) {//显示次数为0 代表不限制显示次数
                                        bannerBean.setSpTimeKey(spTimeKey);
                                        return bannerBean;
                                    }
                                }
                            } catch (Exception e) {
                                continue;
                            }
                        }

                    }
                }


            }
        }
        return null;

    }

    /**
     * Reads the per-ad JSON object of counters and returns the count under the given key; a
     * missing key, missing or unparsable JSON, or a non-numeric value all give 0.
     */
    private static int getShowTimes(String startEndTime, String adId) {
        String showTimesJson = new SPData().getTimesJson(adId);
        try {
            JSONObject jsonObject = new JSONObject(showTimesJson);
            if (jsonObject.has(startEndTime)) {
                // saveShowTimes stores an int, and getString returns it as text, which
                // Integer.valueOf parses back.
                return Integer.valueOf(jsonObject.getString(startEndTime));
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Increments one rule's counter for an ad. Example: stored {"16000000001600086400":2} becomes
     * {"16000000001600086400":3}; with nothing stored it becomes 1.
     */
    public static void saveShowTimes(String startEndTime, String adId) {
        int showTimes = getShowTimes(startEndTime, adId);
        String showTimesJson = new SPData().getTimesJson(adId);
        try {
            JSONObject jsonObject;
            // An empty stored value starts a fresh object; a non-empty value that fails to parse
            // throws, and the catch skips saving, so the count stays unchanged.
            if (TextUtils.isEmpty(showTimesJson)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(showTimesJson);
            }
            showTimes++;
            jsonObject.put(startEndTime, showTimes);
            new SPData().saveTimesJson(adId, jsonObject.toString());
        } catch (Exception e) {

        }


    }

    /**
     * Starts image loads for the banner, popup, icon, screen and activityLink lists so that
     * filterIconData and filterScreenData, which need cached images, can select those ads later.
     */
    private static void preloadImages(AdEntity adEntity) {
        if (adEntity != null) {
            if (adEntity.getBanner() != null && adEntity.getBanner().size() > 0) {
                for (AdEntity.CommonBean banner : adEntity.getBanner()) {
                    if (banner != null && !TextUtils.isEmpty(banner.getImg())) {
                        ImageHelper.loadImage(banner.getImg());
                    }
                }
            }

            if (adEntity.getPopup() != null && adEntity.getPopup().size() > 0) {
                for (AdEntity.CommonBean popup : adEntity.getPopup()) {
                    if (popup != null && !TextUtils.isEmpty(popup.getImg())) {
                        ImageHelper.loadImage(popup.getImg());
                    }
                }
            }

            if (adEntity.getIcon() != null && adEntity.getIcon().size() > 0) {
                for (AdEntity.CommonBean icon : adEntity.getIcon()) {
                    if (icon != null && !TextUtils.isEmpty(icon.getImg())) {
                        ImageHelper.loadImage(icon.getImg());
                    }
                }
            }
            if (adEntity.getScreen() != null && adEntity.getScreen().size() > 0) {
                for (AdEntity.CommonBean screen : adEntity.getScreen()) {
                    if (screen != null && !TextUtils.isEmpty(screen.getImg())) {
                        ImageHelper.loadImage(screen.getImg());
                    }
                }
            }
            if (adEntity.getActivityLink() != null && adEntity.getActivityLink().size() > 0) {
                for (AdEntity.CommonBean banner : adEntity.getActivityLink()) {
                    if (banner != null && !TextUtils.isEmpty(banner.getImg())) {
                        ImageHelper.loadImage(banner.getImg());
                    }
                }
            }
        }
    }

    /**
     * Passes event first and adid third to AdRequest.getData, leaving the second and fourth
     * arguments null.
     */
    public static Observable<AdEntity> getAdData(String event, String adid) {
        return new AdRequest().getData(event, null, adid, null);
    }

    /**
     * Passes all four arguments to AdRequest.getData in the order given.
     */
    public static Observable<AdEntity> getAdData(String event, String adid, String city, String adid2) {
        return new AdRequest().getData(event, adid, city, adid2);
    }

    /**
     * Requests ads for one event and hands the popup list to the list overload on the main thread.
     * A failed request is dropped and callBack is not invoked.
     */
    public static void showAdDialog(Context context, String event, AdDialogCallBack callBack) {
        Observable<AdEntity> observable = new AdRequest().getData(event, null, null, null);
        DisposableObserver<AdEntity> observer = new DisposableObserver<AdEntity>() {

            @Override
            public void onNext(AdEntity adEntity) {
                // A null popup list is handled by filterDialogData returning an empty list, which
                // ends in onClose.
                showAdDialog(context, event, adEntity.getPopup(), callBack);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }


    /**
     * Shows the popup dialog for one page event, or calls callBack.onClose when nothing will be
     * shown, so callers can chain on onClose either way.
     */
    public static void showAdDialog(Context context, String event, List<AdEntity.CommonBean> dialogList, AdDialogCallBack callBack) {
        // While the update dialog is showing this returns without calling onClose.
        if (CommonDialog.sUpdateDialog != null && CommonDialog.sUpdateDialog.isShowing()) {//有版本更新提示的时候不弹窗
            return;
        }
        if (TextUtils.equals(AdEnum.INDEX_PAGE.eventName, event) && !sIsNeedShowHomePageDialog) {
            if (callBack != null)
                callBack.onClose();
            return;
        }
        if (TextUtils.equals(AdEnum.CHARGING_PAGE.eventName, event) && !sIsNeedShowChargingPageDialog) {
            if (callBack != null)
                callBack.onClose();
            return;
        }
        if (TextUtils.equals(AdEnum.SAVE_MONEY_PAGE.eventName, event) && !sIsNeedShowSaveMoneyPageDialog) {
            if (callBack != null)
                callBack.onClose();
            return;
        }
        if (TextUtils.equals(AdEnum.COMMUNITY_PAGE.eventName, event) && !sIsNeedShowCommunityPageDialog) {
            if (callBack != null)
                callBack.onClose();
            return;
        }
        if (TextUtils.equals(AdEnum.PERSONAL_PAGE.eventName, event) && !sIsNeedShowMinePageDialog) {
            if (callBack != null)
                callBack.onClose();
            return;
        }
        // The local cache acts only as a gate (examine mode or never cached gives null); the ads
        // shown come from dialogList, not from the cache.
        if (AdUtils.getDataFromLocal() == null) {
            if (callBack != null)
                callBack.onClose();
            return;
        }

        dialogList = filterDialogData(dialogList, event);
        // Nothing is shown when filtering leaves no ads, the context is null, or an Activity
        // context is finishing.
        if (dialogList == null || dialogList.size() <= 0 || context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            if (callBack != null)
                callBack.onClose();
            return;
        }

        if (sAdDialog != null && sAdDialog.isShowing()) {
            sAdDialog.dismiss();
        }
        sAdDialog = new Dialog(context, R.style.dialog_base_style);
        @SuppressLint("InflateParams") View dialogView = View.inflate(context,
                R.layout.activity_tip_dialog, null);
        Banner bannerView = dialogView.findViewById(R.id.banner);
        bannerView.setScale(0.8235294f);
        PopupBannerAdapter popupBannerAdapter = new PopupBannerAdapter();
        bannerView.setAdapter(popupBannerAdapter);
        popupBannerAdapter.setData(dialogList);
        bannerView.start();
        // An effectively final copy is needed because dialogList is reassigned above and the
        // anonymous listener captures it.
        List<AdEntity.CommonBean> finalDialogList = dialogList;
        popupBannerAdapter.setOnItemClickListener(new PopupBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdEntity.CommonBean commonBean) {
                // Clicking the only ad closes the dialog and reports onClose; with several ads a
                // click leaves the dialog open.
                if (finalDialogList.size() <= 1) {
                    if (sAdDialog != null && sAdDialog.isShowing()) {
                        sAdDialog.dismiss();
                    }
                    if (callBack != null)
                        callBack.onClose();
                }
            }
        });
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sAdDialog != null && sAdDialog.isShowing()) {
                    sAdDialog.dismiss();
                }
                if (callBack != null)
                    callBack.onClose();

            }
        });

        // Padding is removed and the window is sized to the full display width and full height.
        Window window = sAdDialog.getWindow();
        //noinspection ConstantConditions
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp.width = (int) (1.0f * wm.getDefaultDisplay().getWidth());
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        sAdDialog.getWindow().setAttributes(lp);
        sAdDialog.setContentView(dialogView);
        // With cancelable false and outside touch off, back presses and outside taps do nothing;
        // the close button and a single-ad click are the only exits here, and the cancel listener
        // runs only if cancel() is called.
        sAdDialog.setCancelable(false);
        sAdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callBack != null)
                    callBack.onClose();
            }
        });
        sAdDialog.setCanceledOnTouchOutside(false);
        sAdDialog.show();
        //保存显示次数
        for (AdEntity.CommonBean dialogBean : dialogList) {
            // Counters are incremented only for ads that matched a counted rule; rule-less and
            // cycle-only ads have an empty or unchanged key. The last show time is saved in
            // milliseconds for every shown ad, which the -2 cycle rule reads.
            if (!TextUtils.isEmpty(dialogBean.getSpTimeKey()))
                saveShowTimes(dialogBean.getSpTimeKey(), dialogBean.getAdid());

            new SPData().saveAdLastShowTime(dialogBean.getAdid(), new Date().getTime());
        }
        // Clearing the page flag makes later calls for that page return early with onClose.
        if (TextUtils.equals(AdEnum.INDEX_PAGE.eventName, event)) {
            sIsNeedShowHomePageDialog = false;
        }
        if (TextUtils.equals(AdEnum.CHARGING_PAGE.eventName, event)) {
            sIsNeedShowChargingPageDialog = false;
        }
        if (TextUtils.equals(AdEnum.SAVE_MONEY_PAGE.eventName, event)) {
            sIsNeedShowSaveMoneyPageDialog = false;
        }
        if (TextUtils.equals(AdEnum.COMMUNITY_PAGE.eventName, event)) {
            sIsNeedShowCommunityPageDialog = false;
        }
        if (TextUtils.equals(AdEnum.PERSONAL_PAGE.eventName, event)) {
            sIsNeedShowMinePageDialog = false;
        }
        ZhugeUtils.trackAdShow(dialogList, "popup");
    }


    /**
     * Handles an ad click and returns true only when something was opened. Jump type "6" reads a
     * JSON object under "mpJumpDetail" from btnExtra and opens the mini program it names; other
     * types open jumpUrl in the web view.
     */
    public static boolean clickAd(Context context, String jumpType, String jumpUrl, String btnExtra) {
        if (TextUtils.equals(jumpType, "6")) {
            JSONObject mpJumpDetail = null;
            try {
                JSONObject extraJson = new JSONObject(btnExtra);
                mpJumpDetail = extraJson.getJSONObject("mpJumpDetail");

            } catch (Exception e) {

            }
            // Invalid btnExtra JSON or a missing "mpJumpDetail" leaves this null, and the method
            // returns false without a toast.
            if (mpJumpDetail != null) {
                AdEntity.JumpExtra jumpExtra = new Gson().fromJson(mpJumpDetail.toString(),
                        AdEntity.JumpExtra.class);
                // Both mid and path must be non-empty; otherwise the click falls through to false.
                if (jumpExtra != null && !TextUtils.isEmpty(jumpExtra.getMid()) && !TextUtils.isEmpty(jumpExtra.getPath())) {
                    if (MyWXApi.canUseWX()) {
                        MyWXApi.openMiniProgram(jumpExtra.getMid(), jumpExtra.getPath());
                        return true;
                    } else {
                        // When MyWXApi.canUseWX() is false the user gets a toast to install or
                        // update, and false is returned.
                        ToastUtils.showToast("请安装微信或升级到最新的APP版本");
                        return false;
                    }
                }
            }
        } else {
            // Any jump type other than "6" needs a non-empty jumpUrl; an empty one returns false.
            if (!TextUtils.isEmpty(jumpUrl)) {
                WebActHelper.goToWebView(context, jumpUrl);
                return true;
            }
        }
        return false;
    }

    /**
     * Same routing as clickAd, but takes an already parsed JumpExtra instead of reading it from
     * btnExtra JSON.
     */
    public static boolean clickAdBtn(Context context, String jumpType, String jumpUrl, AdEntity.JumpExtra jumpExtra) {
        if (TextUtils.equals(jumpType, "6")) {
            if (jumpExtra != null && !TextUtils.isEmpty(jumpExtra.getMid()) && !TextUtils.isEmpty(jumpExtra.getPath())) {
                if (MyWXApi.canUseWX()) {
                    MyWXApi.openMiniProgram(jumpExtra.getMid(), jumpExtra.getPath());
                    return true;
                } else {
                    ToastUtils.showToast("请安装微信或升级到最新的APP版本");
                    return false;
                }
            }

        } else {
            if (!TextUtils.isEmpty(jumpUrl)) {
                WebActHelper.goToWebView(context, jumpUrl);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the "customButtons" array from btnExtra into BtnExtra objects; invalid JSON, a missing
     * key or a non-array value returns null rather than an empty list.
     */
    public static List<AdEntity.BtnExtra> getBtnList(String btnExtra) {
        JSONArray customButtonsJson = null;
        try {
            JSONObject extraJson = new JSONObject(btnExtra);
            customButtonsJson = extraJson.getJSONArray("customButtons");
        } catch (Exception e) {

        }
        if (customButtonsJson != null) {
            Type listType = new TypeToken<List<AdEntity.BtnExtra>>() {
            }.getType();
            return new Gson().fromJson(customButtonsJson.toString(),
                    listType);
        } else {
            return null;
        }
    }

/**
 * onClose is the single signal that the popup flow has ended, sent on each early return in the
 * list overload except the update-dialog case, and on close.
 */
public interface AdDialogCallBack {
    void onClose();
}

    /**
     * Each page or event has eventName, compared with an ad's event and with the event passed to
     * showAdDialog, and eventSp, returned by getEventSpByName.
     */
    public enum AdEnum {
        REGISTER_EVENT("app_register", "ad_registerEvent"),//注册成功事件触发
        LOGIN_EVENT("app_login", "ad_loginEvent"),//登录成功事件触发
        INDEX_PAGE("app_indexPage", "ad_indexPage"),
        SERVICE_PAGE("app_servicePage", "ad_servicePage"),//现场服务页
        LAUNCH_PAGE("app_launch", "ad_launchPage"),//启动页
        CHARGE_END_EVENT("app_chargeEnd", "ad_chargeEndEvent"),//充电结束事件触发
        CHARGE_PAGE("app_chargePage", "ad_chargePage"),//充电页
        SCAN_PAGE("app_qrChargePage", "ad_qrChargePage"),
        PERSONAL_PAGE("app_personalPage", "ad_personalPage"),//我的广告页
        END_CHARGE_PAGE("app_endChargePage", "ad_endChargePage"),//充电完成页面
        PLACE_DETAIL_PAGE("app_placeDetailPage", "ad_placeDetailPage"),//充电站详情页
        CHARGING_PAGE("app_chargingPage", "ad_chargingPage"),//充电中
        /**
         * This shares both values with END_CHARGE_PAGE, so any eventName comparison treats the two
         * as the same event.
         */
        CHARGE_COMPLETE_PAGE("app_endChargePage", "ad_endChargePage"),//充电完成页面
        END_CHARGE_DIALOG_PAGE("app_endChargePopUpPage", "ad_endChargePopUpPage"),
        /**
         * SAVE_MONEY_PAGE and COMMUNITY_PAGE reuse SCAN_PAGE's eventSp, and CLICK_TO_CHARGING_PAGE
         * reuses CHARGING_PAGE's, so getEventSpByName gives the same key for those names.
         */
        SAVE_MONEY_PAGE("app_saveMoneyPage", "ad_qrChargePage"),//省钱主页
        COMMUNITY_PAGE("app_communityMainPage", "ad_qrChargePage"),//社区主页
        RATE_PAGE("app_billingDetailPage", "ad_billingDetailPage"), //费率页面
        CLICK_TO_CHARGING_PAGE("app_clickToCharging", "ad_chargingPage");//点击用户充电中顶部广告跳转


        AdEnum(String eventName, String eventSp) {
            this.eventName = eventName;
            this.eventSp = eventSp;
        }

        public String eventSp;

        public String eventName;

        /**
         * Scans in declaration order and returns the first matching eventSp, or an empty string
         * when no eventName matches, including for a null name.
         */
        public static String getEventSpByName(String name) {
            for (AdEnum e : AdEnum.values()) {
                if (TextUtils.equals(e.eventName, name)) {
                    return e.eventSp;
                }
            }
            return "";
        }
    }
}
