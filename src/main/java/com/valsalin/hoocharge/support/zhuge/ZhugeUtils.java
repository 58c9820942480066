/*
 * Builds analytics events from app activity and hands them to track. reportChargeRoute keeps a
 * static, ordered list of visited pages with timestamps. A home, record or order-detail page
 * restarts the list, other pages are appended only after such a start, and reaching the charging
 * page sends the joined path as a CHARGE_ROUTE event. trackAdShow turns a list of ad beans into
 * one AD_SHOW event with comma-joined IDs and links. Both swallow any exception, so a failure
 * drops the event silently.
 */
package com.valsalin.hoocharge.support.zhuge;

import android.content.Context;
import android.text.TextUtils;

import com.valsalin.hoocharge.entity.AdEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ZhugeUtils {
    /**
     * One step of the charge route: the page name and the time it was reached, formatted to the
     * second.
     */
    public static class RouteEntity {
        private String pageName;

        private String formatTime;


        public RouteEntity(String pageName, String formatTime) {
            this.pageName = pageName;

            this.formatTime = formatTime;
        }


        public String getFormatTime() {
            return formatTime;
        }

        public String getPageName() {
            return pageName;
        }

        public void setFormatTime(String formatTime) {
            this.formatTime = formatTime;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }
    }

    /**
     * Shared by every reportChargeRoute call; whenever it is non-empty its first entry is a main
     * route page, because appends require one there.
     */
    private static List<RouteEntity> routeEntities;

    static {
        routeEntities = new ArrayList<>();
    }

    /**
     * Values passed as adType to trackAdShow, stored under 广告位类型.
     */
    public static final String TYPE_POPUP = "popup";
    public static final String TYPE_SCREEN = "开屏页广告";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_IMAGE = "图片";
    public static final String TYPE_ACTIVITY_LINK = "活动链";
    public static final String TYPE_WORD = "文字广告";
    public static final String TYPE_ICON = "活动小图标";

    /**
     * Page names passed to reportChargeRoute; PAGE_HOME, PAGE_RECORD and PAGE_COMPLETE start a
     * route, and PAGE_CHARGING reports it.
     */
    public static final String PAGE_HOME = "首页";
    public static final String PAGE_AD = "广告页";
    public static final String PAGE_SCAN = "扫码页";
    public static final String PAGE_CODE = "充电编码页";
    public static final String PAGE_CHARGING = "充电中页";
    public static final String PAGE_RECORD = "充电记录页";
    public static final String PAGE_MINE = "我的页";
    public static final String PAGE_CONFIRM = "充电确认页";
    public static final String PAGE_COMPLETE = "充电订单详情页";

    public static void init(Context context) {
    }



    public static void openAutoTrack() {
    }


    public static void identify() {
    }

    private static boolean isMainRoutePage(String pageName){
        return TextUtils.equals(PAGE_HOME, pageName) ||
                TextUtils.equals(PAGE_RECORD, pageName) ||
                TextUtils.equals(PAGE_COMPLETE, pageName);
    }

    /**
     * 清空路由
     */
    private static void clearRoutes() {
        routeEntities.clear();
    }

    /**
     * 充电流程可配置类事件
     */
    public static void reportChargeRoute(String pageName) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A main page discards the previous route and becomes its first step.
            if (isMainRoutePage(pageName)){
                clearRoutes();
            } else {
                // Pages seen before any main page are ignored, so a route never starts midway.
                if (routeEntities.size() <= 0 || !isMainRoutePage(routeEntities.get(0).getPageName())){
                    return;
                }
            }
            routeEntities.add(new RouteEntity(pageName, simpleDateFormat.format(new Date())));

            // Example: 首页, then 扫码页, then 充电中页 gives the path 首页-扫码页-充电中页 and a detail string with
            // each name followed by its time in brackets. The list is kept afterwards, so a
            // further charging page without a new main page reports the longer path.
            if (TextUtils.equals(PAGE_CHARGING, pageName)) {
                StringBuilder builder = new StringBuilder();
                StringBuilder detailBuilder = new StringBuilder();
                for (int i = 0; i < routeEntities.size(); i++) {
                    builder.append(routeEntities.get(i).getPageName());
                    detailBuilder.append(routeEntities.get(i).getPageName() + "(" + routeEntities.get(i).getFormatTime() + ")");
                    if (i != routeEntities.size() - 1) {
                        builder.append("-");
                        detailBuilder.append("-");
                    }
                }
                JSONObject pro = new JSONObject();
                pro.put("充电路径", builder.toString());
                pro.put("路径详情", detailBuilder.toString());
                track(ZhugeEvent.CHARGE_ROUTE.eventName, pro);
            }

        } catch (Exception e) {
        }
    }


    /**
     * 广告位曝光事件
     */
    public static void trackAdShow(List<AdEntity.CommonBean> lists, String adType) {
        try {
            JSONObject pro = new JSONObject();
            // An empty list sends nothing; a null list throws and is swallowed below.
            if (lists.size() > 0) {
                StringBuilder arcIds = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < lists.size(); i++) {
                    AdEntity.CommonBean bean = lists.get(i);
                    arcIds.append(bean.getActivityId());
                    ids.append(bean.getLink());
                    if (i != lists.size() - 1){
                        arcIds.append(",");
                        ids.append(",");
                    }
                }
                // The ad name comes from the first bean only; IDs and links keep list order, so
                // their positions match.
                pro.put("广告位的名称", lists.get(0).getEvent());
                pro.put("活动ID", arcIds.toString());
                pro.put("广告位链接地址", ids.toString());
                pro.put("广告位类型", adType);
                track(ZhugeEvent.AD_SHOW.eventName, pro);
            }
        } catch (Exception e) {
        }
    }

    public static void track(String event, JSONObject params) {
    }

    public static void track(String event) {
    }

    public static void startTrack(String event) {
    }

    public static void endTrack(String event, JSONObject properties) {
    }
}
