/*
 * Persists small pieces of app state in Android SharedPreferences: flags, timestamps, read-message
 * ids, cached config strings and Gson-serialized entities. Almost every value lives in its own
 * named preferences store, reached through getSP, and writes go through getEditor. Most getter and
 * setter pairs share a store name and key, and the getter's default value stands for "never
 * saved". Many keys are built by appending a user id, version, task id or ad key, so each such
 * value is kept per user or per item. Most writes use commit, which writes synchronously on the
 * calling thread; the two viewed-time savers and saveSearchPlaceRecord use apply, which writes in
 * the background.
 */
package com.valsalin.hoocharge.support.data.local.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.Cover;
import com.valsalin.hoocharge.entity.NavelOrangeActivity;
import com.valsalin.hoocharge.entity.OwnerCertificationResponse;
import com.valsalin.hoocharge.entity.SelectTimeEntity;
import com.valsalin.hoocharge.entity.WeatherCityEntity;
import com.valsalin.hoocharge.entity.WebVersion;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBanner;
import com.valsalin.hoocharge.entity.weather.Weather;
import com.valsalin.hoocharge.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SPData {

    /**
     * Opens a fresh editor on the named store. Changes made through it take effect only when
     * commit or apply is called, which every caller here does in the same statement or method.
     */
    private SharedPreferences.Editor getEditor(String sp) {
        return getSP(sp).edit();
    }

    /**
     * Removes every key in the named store, not just one value, so all per-user or per-item
     * entries kept under that store name are reset to their getter defaults.
     */
    public void clear(String name) {
        getEditor(name).clear().commit();
    }

    public String getActivityRate() {
        return getSP("hoocharge_sp_activity_rate").getString("hoocharge_sp_activity_rate", "");
    }

    /**
     * The default of -1 marks "no tip saved". Any negative stored value is also mapped to null: a
     * stored -5 is returned as null, while a stored 0 or 12 is returned boxed.
     */
    public Long getActivityTipId(long uid) {
        long tipId = getSP("hoocharge_activity_tip").getLong("data_uid" + uid, -1);
        return tipId >= 0 ? (Long) tipId : null;
    }

    public String getAdData() {
        return getSP("hoocharge_app_ad_data").getString("hoocharge_app_ad_data", "");
    }

    /**
     * Each caller-supplied key gets its own timestamp inside one shared store. Returns 0 when no
     * show time was recorded for that key.
     */
    public long getAdLastShowTime(String key) {
        return getSP("hoocharge_app_ad_last_show_time").getLong("hoocharge_app_ad_last_show_time" + key, 0L);
    }

    /**
     * Uses -1 as the "never viewed" sentinel and maps it to null. For userId 42 the key is
     * "card_viewed_latest_time_uid_42" in the shared "HOOCHARGE" store. A time actually saved as
     * -1 would also read back as null.
     */
    public Long getCardViewedLatestTime(long userId) {
        final String KEY_CARD_VIEWED_LATEST_TIME = "card_viewed_latest_time_uid_%1$d";
        SharedPreferences sp = getSP("HOOCHARGE");
        long time = sp.getLong(String.format(KEY_CARD_VIEWED_LATEST_TIME, userId), -1);
        return time == -1 ? null : time;
    }

    /**
     * Written by saveOwnerCertification under the same formatted key. Returns false when no
     * certification has been saved yet for this user.
     */
    public boolean getDrivingLicenseComplete(long userId) {
        final String KEY = "driving_license_complete_uid_%d";
        SharedPreferences sp = getSP("HOOCHARGE");
        return sp.getBoolean(String.format(KEY, userId), false);
    }

    /**
     * Reads the JSON written by saveExtendInfo. An absent key, an empty string or JSON that Gson
     * cannot parse all yield null, so callers must handle null for both "missing" and "corrupt".
     */
    public OwnerCertificationResponse.Certification.ExtendInfo getExtendInfo(long userId) {
        final String KEY_EXTEND_INFO = "extend_info_uid_%d";
        SharedPreferences sp = getSP("HOOCHARGE");
        String json = sp.getString(String.format(KEY_EXTEND_INFO, userId), "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new Gson().fromJson(json, OwnerCertificationResponse.Certification.ExtendInfo.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public String getFestivalUi() {
        return getSP("hoocharge_festival_ui").getString("hoocharge_festival_ui", "");
    }

    public String getFirstOpenAppLocation() {
        return getSP("hoocharge_first_open_app_location_new").getString("hoocharge_first_open_app_location_new", "");
    }

    /**
     * Builds a key from both ids, e.g. taskId 3 and subTaskId 7 give "task_3_7". A null id is
     * formatted as the text "null" by String.format, so it still yields a valid key.
     */
    public boolean getHasShowTask(Long taskId, Long subTaskId) {
        return getSP("hoocharge_task").getBoolean(String.format("task_%d_%d", taskId, subTaskId), false);
    }

    /**
     * The key joins both arguments with underscores, e.g. "hoocharge_app_last_achieve_energy_5_2",
     * and the stored value is the third argument given to saveLastAchieveSubTaskId. Returns null
     * when nothing has been saved for that pair.
     */
    public String getLastAchieveSubTaskId(Long taskId, String subTaskId) {
        return getSP("hoocharge_app_last_achieve_energy").getString("hoocharge_app_last_achieve_energy_" + taskId + "_" + subTaskId, null);
    }

    public String getLastChargeOrder() {
        return getSP("hoocharge_app_last_charge_order").getString("hoocharge_app_last_charge_order", "");
    }

    public long getLastChargingRid() {
        return getSP("hoocharge_app_last_charging_rid").getLong("hoocharge_app_last_charging_rid", 0);
    }

    /**
     * Each of the four read-message getters uses its own store and appends the user id with no
     * separator, e.g. user 42 reads "hoocharge_app_msgid_read_activity42". The default -1 means no
     * message of that category has been marked read for the user.
     */
    public long getLastReadActivityMsgId(long userid) {
        return getSP("hoocharge_app_msgid_read_activity").getLong("hoocharge_app_msgid_read_activity" + userid, -1);
    }

    public long getLastReadChargeMsgId(long userid) {
        return getSP("hoocharge_app_msgid_read_charge").getLong("hoocharge_app_msgid_read_charge" + userid, -1);
    }

    public long getLastReadNoticeMsgId(long userid) {
        return getSP("hoocharge_app_msgid_read_notice").getLong("hoocharge_app_msgid_read_notice" + userid, -1);
    }

    public long getLastReadOtherMsgId(long userid) {
        return getSP("hoocharge_app_msgid_read_other").getLong("hoocharge_app_msgid_read_other" + userid, -1);
    }

    /**
     * The user id is concatenated as an object, so a null id produces the key suffix "null" rather
     * than throwing. Returns 0 when no timestamp has been saved for that user.
     */
    public long getLastSeeBalanceLabelTimestamp(Long userid) {
        return getSP("hoocharge_app_last_balance_label").getLong("hoocharge_app_last_balance_label" + userid, 0L);
    }

    /**
     * Returns 0 when the user has no recorded version, so any positive version code compares as
     * newer.
     */
    public int getLastSeeVersion(Long userid) {
        return getSP("hoocharge_app_last_see_version").getInt("hoocharge_app_last_see_version" + userid, 0);
    }

    public long getLastSelectWyTime() {
        return getSP("hoocharge_app_last_select_wy_time").getLong("hoocharge_app_last_select_wy_time", 0L);
    }

    public long getLastShowLabelTime(String key) {
        return getSP("hoocharge_app_label_show_time").getLong("hoocharge_app_label_show_time" + key, 0L);
    }

    /**
     * The agreement and ignore flags share one store and are told apart only by the "agree_uid_"
     * and "ignore_uid_" key prefixes. Both default to false.
     */
    public boolean getMoveCarProtocalAgreement(long userId) {
        String key = "agree_uid_" + userId;
        return getSP("hoocharge_move_car_protocal").getBoolean(key, false);
    }

    public boolean getMoveCarProtocalIgnore(long userId) {
        String key = "ignore_uid_" + userId;
        return getSP("hoocharge_move_car_protocal").getBoolean(key, false);
    }

    /**
     * Reads the JSON that saveNavelOrangeAD wrote under "data". Returns null when the key is
     * absent, blank or cannot be parsed; parse errors are printed and swallowed.
     */
    public NavelOrangeActivity getNavelOrangeAD() {
        NavelOrangeActivity model = null;
        SharedPreferences sp = getSP("hoocharge_navel_orange_ad");
        String json = sp.getString("data", null);
        if (!StringUtils.isBlank(json)) {
            try {
                model = new Gson().fromJson(json, NavelOrangeActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public long getPlaceVersion() {
        return getSP("charging_place_version").getLong("charging_place_version", 0);
    }

    /**
     * Defaults to true, so the video counts as unplayed until saveHasPlayedVideo writes false.
     */
    public boolean getPlayVideo() {
        return getSP("hoocharge_show_mv").getBoolean("show", true);
    }

    /**
     * Uses the same -1 sentinel scheme as getCardViewedLatestTime: -1 or an absent key returns
     * null. The key format matches savePowerBeanViewedLatestTime exactly, and the two must stay
     * identical.
     */
    public Long getPowerBeanViewedLatestTime(long userId) {
        final String KEY_POWER_BEAN_VIEWED_LATEST_TIME = "power_bean_latest_time_uid_%1$d";
        SharedPreferences sp = getSP("HOOCHARGE");
        long time = sp.getLong(String.format(KEY_POWER_BEAN_VIEWED_LATEST_TIME, userId), -1);
        return time == -1 ? null : time;
    }

    public String getPushToken() {
        return getSP("hoocharge_push_token").getString("push_token", null);
    }

    public String getPushType() {
        return getSP("hoocharge_push_type").getString("push_type", null);
    }

    /**
     * Keyed as "id" followed by the user id. Returns -1 when no service message has been marked
     * read for that user.
     */
    public long getReadServiceMessageId(long userid) {
        return getSP("hoocharge_latest_charge_assistant").getLong("id" + userid, -1);
    }

    /**
     * saveReserveTime stores a raw string, and this method parses it as SelectTimeEntity JSON. An
     * empty value or a string that does not parse returns null.
     */
    public SelectTimeEntity getReserveTime() {
        SharedPreferences sp = getSP("hoocharge_app_reserve_time");
        String json = sp.getString("hoocharge_app_reserve_time", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return new Gson().fromJson(json, SelectTimeEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getRomType() {
        return getSP("hoocharge_system_rom").getString("system_rom", null);
    }

    /**
     * Every read and write in this class goes through here. Each name maps to a separate private
     * preferences store of the application context held by AppContext, so that singleton must
     * already be available when any method is called.
     */
    public SharedPreferences getSP(String name) {
        return AppContext.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns the comma-separated place ids kept by saveSearchPlaceRecord, most recent first, or
     * null if none were recorded.
     */
    public String getSearchPlaceRecord() {
        return getSP("search_record").getString("search_record_place_id", null);
    }

    /**
     * Parses the JSON array written by saveServiceBanner. Returns null when nothing is stored,
     * including after an empty or null array was saved, and also when the JSON cannot be parsed.
     */
    public ServiceBanner[] getServiceBanner() {
        ServiceBanner[] model = null;
        SharedPreferences sp = getSP("hoocharge_service_banner");
        String json = sp.getString("service_banner", null);
        if (!StringUtils.isBlank(json)) {
            try {
                model = new Gson().fromJson(json, ServiceBanner[].class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public String getServiceMessageTemplate() {
        SharedPreferences sp = getSP("hoocharge_charge_assistant_template");
        return sp.getString("template", null);
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" text written by saveShowForceCarInfoDate, using the default
     * time zone. Returns null when no date has been stored for the user or when the text fails to
     * parse.
     */
    public Date getShowForceCarInfoDate(long userid) {
        Date date = null;
        SharedPreferences sp = getSP("hoocharge_has_show_car_info");
        String key = "data_uid" + userid;
        String data = sp.getString(key, null);
        if (!StringUtils.isBlank(data)) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public String getSystemConfig() {
        return getSP("hoocharge_app_system_config").getString("hoocharge_app_system_config", "");
    }

    public String getTextConfig() {
        return getSP("hoocharge_app_text_config").getString("hoocharge_app_text_config", "");
    }

    public String getThirdPartAdConfig() {
        return getSP("hoocharge_app_third_part_config_v2").getString("hoocharge_app_third_part_config_v2", "");
    }

    /**
     * Both the store name and the key inside it are suffixed with the caller's key, so every
     * distinct key gets its own preferences file. Returns an empty string when nothing was saved.
     */
    public String getTimesJson(String key) {
        return getSP("hoocharge_app_ad_dialog_times" + key).getString("hoocharge_app_ad_dialog_times" + key, "");
    }

    public String getUUID() {
        return getSP("hoocharge_uuid").getString("uuid", null);
    }

    /**
     * Defaults to -1 so that a saved version of 0 can be told apart from "never saved".
     */
    public int getUiVersion() {
        return getSP("hoocharge_festival_ui_version").getInt("hoocharge_festival_ui_version", -1);
    }

    /**
     * Returns a three-element array in a fixed order: city name, saved date text, then weather
     * JSON. Any element is null if saveWeather has not stored it.
     */
    public String[] getWeather() {
        SharedPreferences sp = getSP("hoocharge_weather");
        return new String[]{
                sp.getString("location_city_name", null),
                sp.getString("date", null),
                sp.getString("weather_info", null)};
    }

    public WeatherCityEntity getWeatherCityInfo() {
        SharedPreferences sp = getSP("hoocharge_app_weather_city_info");
        String json = sp.getString("hoocharge_app_weather_city_info", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return new Gson().fromJson(json, WeatherCityEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getWebVersion() {
        return getSP("hoocharge_web_version").getString("version", null);
    }

    /**
     * Always returns a new Cover, even when nothing was saved. The close flag defaults to true and
     * the strings default to null, matching how saveWelcomeAD stores a missing close value.
     */
    public Cover getWelcomeAD() {
        Cover cover = new Cover();

        SharedPreferences sp = getSP("hoocharge_cover");
        cover.setImageUrl(sp.getString("img_url", null));
        cover.setRedirectUrl(sp.getString("redirect_url", null));
        cover.setClose(sp.getBoolean("close", true));
        cover.setColor(sp.getString("color", null));

        return cover;
    }

    public boolean hasRequestLocationPermission() {
        return getSP("hoocharge_has_request_location_permission").getBoolean("hoocharge_has_request_location_permission", false);
    }

    public boolean isAgreeAgreement() {
        return getSP("hoocharge_app_user_agreeament_agree").getBoolean("hoocharge_app_user_agreeament_agree", false);
    }

    public boolean isCcShowing() {
        return getSP("hoocharge_app_cc_showing").getBoolean("hoocharge_app_cc_showing", false);
    }

    public boolean isCharged() {
        return getSP("hoocharge_app_charged").getBoolean("hoocharge_app_charged", false);
    }

    /**
     * The flag is kept per version code, so ignoring one update does not suppress prompts for a
     * later version code.
     */
    public boolean isNeedIgnoreUpdate(int versionCode) {
        return getSP("hoocharge_app_no_notify_update").getBoolean("hoocharge_app_no_notify_update" + versionCode, false);
    }

    public boolean isNewCustomerServiceDialogShowed() {
        return getSP("hoocharge_app_customer_service_dialog_showed").getBoolean("hoocharge_app_customer_service_dialog_showed", false);
    }

    public boolean isOpenNotice() {
        return getSP("hoocharge_app_is_open_notice").getBoolean("hoocharge_app_is_open_notice", false);
    }

    /**
     * Push defaults to on, unlike most flags here, until savePushStatus stores a value.
     */
    public boolean isOpenPush() {
        return getSP("hoocharge_is_open_push").getBoolean("hoocharge_is_open_push", true);
    }

    public boolean isPauseShowing() {
        return getSP("hoocharge_app_pause_showing").getBoolean("hoocharge_app_pause_showing", false);
    }

    public boolean isProvideGps() {
        return getSP("hoocharge_app_is_provide_gps").getBoolean("hoocharge_app_is_provide_gps", false);
    }

    /**
     * Each key gets its own flag in a shared store. saveRedPackageShowing only ever sets a flag to
     * true, so a flag can go back to false only through clear.
     */
    public boolean isRedPackageShowing(String key) {
        return getSP("hoocharge_app_redpackage_showing").getBoolean("hoocharge_app_redpackage_showing" + key, false);
    }

    public boolean isRefuseLocation() {
        return getSP("hoocharge_app_refuse_location").getBoolean("hoocharge_app_refuse_location", false);
    }

    public boolean isReserveWarnNeverShowAgain() {
        return getSP("hoocharge_app_reserve_never").getBoolean("hoocharge_app_reserve_never", false);
    }

    public boolean isScanSignNeverShowAgain() {
        return getSP("hoocharge_app_scan_sign_never").getBoolean("hoocharge_app_scan_sign_never", false);
    }

    /**
     * Despite the "is" prefix, this returns the string saved by saveSelectWyCharge, or an empty
     * string when nothing has been saved.
     */
    public String isSelectWyCharge() {
        return getSP("hoocharge_app_wy_select").getString("hoocharge_app_wy_select", "");
    }

    public boolean isShowedMoveIcon() {
        return getSP("hoocharge_move_show").getBoolean("hoocharge_move_show", false);
    }

    public boolean isSignClick() {
        return getSP("hoocharge_is_sign_click").getBoolean("hoocharge_is_sign_click", false);
    }

    public boolean isStreamShowing() {
        return getSP("hoocharge_app_stream_showing").getBoolean("hoocharge_app_stream_showing", false);
    }

    /**
     * Per-version flag: once saveUpdateShowing records a version, this returns true for that exact
     * version string only.
     */
    public boolean isUpdateShowing(String version) {
        return getSP("hoocharge_app_version_showing").getBoolean("hoocharge_app_version_showing" + version, false);
    }

    /**
     * Each remove method deletes only its own key, so the matching getter falls back to its
     * default: an empty string for the rate, festival UI and third-party config, null for the
     * search record, and -1 for the UI version.
     */
    public void removeActivityRate() {
        getEditor("hoocharge_sp_activity_rate")
                .remove("hoocharge_sp_activity_rate")
                .commit();
    }

    public void removeFestivalUi() {
        getEditor("hoocharge_festival_ui")
                .remove("hoocharge_festival_ui")
                .commit();
    }

    public void removeSearchPlaceRecord() {
        getEditor("search_record")
                .remove("search_record_place_id")
                .commit();
    }

    public void removeThirdPartAdConfig() {
        getEditor("hoocharge_app_third_part_config_v2")
                .remove("hoocharge_app_third_part_config_v2")
                .commit();
    }

    public void removeUiVersion() {
        getEditor("hoocharge_festival_ui_version")
                .remove("hoocharge_festival_ui_version")
                .commit();
    }

    public void saveActivityRate(String rate) {
        getEditor("hoocharge_sp_activity_rate")
                .putString("hoocharge_sp_activity_rate", rate)
                .commit();
    }

    public void saveActivityTipId(long uid, long tipId) {
        SharedPreferences.Editor editor = getEditor("hoocharge_activity_tip");
        editor.putLong("data_uid" + uid, tipId);
        editor.commit();
    }

    public void saveAdData(String adDataStr) {
        getEditor("hoocharge_app_ad_data")
                .putString("hoocharge_app_ad_data", adDataStr)
                .commit();
    }

    public void saveAdLastShowTime(String key, Long time) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_ad_last_show_time");
        editor.putLong("hoocharge_app_ad_last_show_time" + key, time);
        editor.commit();
    }

    public void saveCcShowing(boolean showing) {
        getEditor("hoocharge_app_cc_showing")
                .putBoolean("hoocharge_app_cc_showing", showing)
                .commit();
    }

    public void saveCharged(boolean value) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_charged");
        editor.putBoolean("hoocharge_app_charged", value);
        editor.commit();
    }

    /**
     * A null extendInfo is ignored instead of being written, so an earlier value stays in place.
     * The key format must match the one in getExtendInfo.
     */
    public void saveExtendInfo(long userId, OwnerCertificationResponse.Certification.ExtendInfo extendInfo) {
        final String KEY_EXTEND_INFO = "extend_info_uid_%d";
        if (extendInfo != null) {
            getEditor("HOOCHARGE")
                    .putString(String.format(KEY_EXTEND_INFO, userId), new Gson().toJson(extendInfo))
                    .commit();
        }
    }

    public void saveFestivalUi(String festivalUiStr) {
        getEditor("hoocharge_festival_ui")
                .putString("hoocharge_festival_ui", festivalUiStr)
                .commit();
    }

    public void saveFirstOpenAppLocation(String city) {
        getEditor("hoocharge_first_open_app_location_new")
                .putString("hoocharge_first_open_app_location_new", city)
                .commit();
    }

    /**
     * Writes false into the flag that getPlayVideo reads with a default of true. Once written,
     * only clearing the store makes the video count as unplayed again.
     */
    public void saveHasPlayedVideo() {
        getEditor("hoocharge_show_mv")
                .putBoolean("show", false)
                .commit();
    }

    /**
     * Records the pair with the same "task_%d_%d" key that getHasShowTask reads, e.g. ids 3 and 7
     * set "task_3_7" to true.
     */
    public void saveHasShowTask(Long taskId, Long subtaskId) {
        getEditor("hoocharge_task")
                .putBoolean(String.format("task_%d_%d", taskId, subtaskId), true)
                .commit();
    }

    /**
     * The first two arguments form the key and the third is the stored value, as read back by
     * getLastAchieveSubTaskId.
     */
    public void saveLastAchieveSubTaskId(Long taskId, String subTaskId, String subTaskId2) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_last_achieve_energy");
        editor.putString("hoocharge_app_last_achieve_energy_" + taskId + "_" + subTaskId, subTaskId2);
        editor.commit();
    }

    public void saveLastChargeOrder(String order) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_last_charge_order");
        editor.putString("hoocharge_app_last_charge_order", order);
        editor.commit();
    }

    public void saveLastChargingRid(long rid) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_last_charging_rid");
        editor.putLong("hoocharge_app_last_charging_rid", rid);
        editor.commit();
    }

    /**
     * Saves the id read back by getLastReadActivityMsgId; the key scheme of each of the four
     * read-id savers must match its getter exactly.
     */
    public void saveLastReadActivityMsgId(long userid, long msgid) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_msgid_read_activity");
        editor.putLong("hoocharge_app_msgid_read_activity" + userid, msgid);
        editor.commit();
    }

    public void saveLastReadChargeMsgId(long userid, long msgid) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_msgid_read_charge");
        editor.putLong("hoocharge_app_msgid_read_charge" + userid, msgid);
        editor.commit();
    }

    public void saveLastReadNoticeMsgId(long userid, long msgid) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_msgid_read_notice");
        editor.putLong("hoocharge_app_msgid_read_notice" + userid, msgid);
        editor.commit();
    }

    public void saveLastReadOtherMsgId(long userid, long msgid) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_msgid_read_other");
        editor.putLong("hoocharge_app_msgid_read_other" + userid, msgid);
        editor.commit();
    }

    public void saveLastSeeBalanceLabelTimestamp(Long userid, long currentTimeMillis) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_last_balance_label");
        editor.putLong("hoocharge_app_last_balance_label" + userid, currentTimeMillis);
        editor.commit();
    }

    public void saveLastSeeVersion(Long userid, int versionCode) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_last_see_version");
        editor.putInt("hoocharge_app_last_see_version" + userid, versionCode);
        editor.commit();
    }

    public void saveLastSelectWyTime(long mill) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_last_select_wy_time");
        editor.putLong("hoocharge_app_last_select_wy_time", mill);
        editor.commit();
    }

    public void saveLastShowLabelTime(String key, long val) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_label_show_time");
        editor.putLong("hoocharge_app_label_show_time" + key, val);
        editor.commit();
    }

    public void saveMoveCarProtocalAgreement(long userId) {
        String key = "agree_uid_" + userId;
        getEditor("hoocharge_move_car_protocal")
                .putBoolean(key, true)
                .commit();
    }


    public void saveMoveCarProtocalIgnore(long userId) {
        String key = "ignore_uid_" + userId;
        getEditor("hoocharge_move_car_protocal")
                .putBoolean(key, true)
                .commit();
    }

    /**
     * A null model leaves json null, and putString with null removes the key, so getNavelOrangeAD
     * then returns null. A serialization failure likewise clears the stored value rather than
     * keeping the old one.
     */
    public void saveNavelOrangeAD(NavelOrangeActivity model) {
        String json = null;
        if (null != model) {
            try {
                json = new Gson().toJson(model);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        SharedPreferences.Editor editor = getEditor("hoocharge_navel_orange_ad");
        editor.putString("data", json);
        editor.commit();
    }

    public void saveNeedIgnoreUpdate(int versionCode) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_no_notify_update");
        editor.putBoolean("hoocharge_app_no_notify_update" + versionCode, true);
        editor.commit();
    }

    public void saveNewCustomerServiceDialogShowed() {
        getEditor("hoocharge_app_customer_service_dialog_showed")
                .putBoolean("hoocharge_app_customer_service_dialog_showed", true)
                .commit();
    }

    /**
     * Both newer-guide flags share the "hoocharge_show_newer_guide2" store under different keys.
     * Writing false turns off the guide that showChargeGuide or showShakeGuide would otherwise
     * report as true by default.
     */
    public void saveNotShowChargeGuide() {
        getEditor("hoocharge_show_newer_guide2")
                .putBoolean("show_charge_guide", false)
                .commit();
    }

    public void saveNotShowShakeGuide() {
        getEditor("hoocharge_show_newer_guide2")
                .putBoolean("show_shake_guide", false)
                .commit();
    }

    public void saveOpenNotice(boolean open) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_is_open_notice");
        editor.putBoolean("hoocharge_app_is_open_notice", open);
        editor.commit();
    }

    /**
     * The certification must not be null, since it is dereferenced directly. The flag is true only
     * when the driving check value is exactly 1; a missing driving record, a missing check or any
     * other value writes false, overwriting an earlier true.
     */
    public void saveOwnerCertification(long accountId, OwnerCertificationResponse.Certification certification) {
        final String KEY = "driving_license_complete_uid_%d";
        boolean drivingLicenseComplete = certification.getDriving() != null
                && certification.getDriving().getCheck() != null
                && certification.getDriving().getCheck().intValue() == 1;
        getEditor("HOOCHARGE")
                .putBoolean(String.format(KEY, accountId), drivingLicenseComplete)
                .commit();
    }

    public void savePauseShowing(boolean showing) {
        getEditor("hoocharge_app_pause_showing")
                .putBoolean("hoocharge_app_pause_showing", showing)
                .commit();
    }

    public void savePlaceVersion(long version) {
        getEditor("charging_place_version")
                .putLong("charging_place_version", version)
                .commit();
    }

    /**
     * Uses apply, so the write happens in the background and the method returns before it reaches
     * disk. A read through the same SharedPreferences object right after still sees the new value.
     */
    public void savePowerBeanViewedLatestTime(long userId, long time) {
        final String KEY_POWER_BEAN_VIEWED_LATEST_TIME = "power_bean_latest_time_uid_%1$d";
        SharedPreferences sp = getSP("HOOCHARGE");
        sp.edit()
                .putLong(String.format(KEY_POWER_BEAN_VIEWED_LATEST_TIME, userId), time)
                .apply();
    }

    /**
     * The URL string itself is the key and the version code is the value, so each URL keeps one
     * version that is overwritten on each save.
     */
    public void savePreloadUrlVersion(String url, String versionCode) {
        getEditor("hoocharge_web_pre_load")
                .putString(url, versionCode)
                .commit();
    }

    public void saveProvideGps(boolean isProvide) {
        getEditor("hoocharge_app_is_provide_gps")
                .putBoolean("hoocharge_app_is_provide_gps", isProvide)
                .commit();
    }

    public void savePushStatus(boolean isOpenPush) {
        getEditor("hoocharge_is_open_push")
                .putBoolean("hoocharge_is_open_push", isOpenPush)
                .commit();
    }

    public void savePushToken(String token) {
        getEditor("hoocharge_push_token")
                .putString("push_token", token)
                .commit();
    }

    public void savePushType(String type) {
        getEditor("hoocharge_push_type")
                .putString("push_type", type)
                .commit();
    }

    /**
     * Stores the id read back by getReadServiceMessageId, keyed as "id" plus the user id.
     */
    public void saveReadServiceMessageId(long userid, long messageid) {
        SharedPreferences.Editor editor = getEditor("hoocharge_latest_charge_assistant");
        editor.putLong("id" + userid, messageid);
        editor.commit();
    }

    public void saveRedPackageShowing(String id) {
        getEditor("hoocharge_app_redpackage_showing")
                .putBoolean("hoocharge_app_redpackage_showing" + id, true)
                .commit();
    }

    public void saveRefuseLocation(boolean isRefuse) {
        SharedPreferences.Editor editor = getEditor("hoocharge_app_refuse_location");
        editor.putBoolean("hoocharge_app_refuse_location", isRefuse);
        editor.commit();
    }

    public void saveRequestLocationPermission(boolean isRequested) {
        getEditor("hoocharge_has_request_location_permission")
                .putBoolean("hoocharge_has_request_location_permission", isRequested)
                .commit();
    }

    public void saveReserveTime(String reserveTime) {
        SharedPreferences.Editor edit = getEditor("hoocharge_app_reserve_time");
        edit.putString("hoocharge_app_reserve_time", reserveTime);
        edit.commit();
    }

    public void saveReserveWarnNeverShowAgain() {
        SharedPreferences.Editor edit = getEditor("hoocharge_app_reserve_never");
        edit.putBoolean("hoocharge_app_reserve_never", true);
        edit.commit();
    }

    public void saveRomType(String romType) {
        getEditor("hoocharge_system_rom")
                .putString("system_rom", romType)
                .commit();
    }

    public void saveScanSignNeverShowAgain() {
        SharedPreferences.Editor edit = getEditor("hoocharge_app_scan_sign_never");
        edit.putBoolean("hoocharge_app_scan_sign_never", true);
        edit.commit();
    }

    /**
     * Moves placeId to the front of the comma-separated history and caps the list length. With
     * history "a,b,c": placeId "b" matches ",b," and gives "b,a,c"; placeId "c" matches the
     * trailing ",c" and gives "c,a,b"; placeId "d" is prepended to give "d,a,b,c". If the history
     * equals placeId or already starts with it, the history is left unchanged.
     */
    public void saveSearchPlaceRecord(String placeId) {
        SharedPreferences sp = getSP("search_record");
        String history = sp.getString("search_record_place_id", null);
        if (!StringUtils.isEmpty(history)) {
            // Matching with commas on both sides compares whole ids, so placeId "12" does not
            // match inside ",112,".
            if (history.contains("," + placeId + ",")) {
                history = placeId + "," + history.replace("," + placeId + ",", ",");
            } else if (history.endsWith("," + placeId)) {
                history = placeId + "," + history.substring(0, history.length() - placeId.length() - 1);
            } else if (!history.equals(placeId) && !history.startsWith(placeId + ",")) {
                history = placeId + "," + history;
            }
        } else {
            history = placeId;
        }
        // Trims to at most 20 ids after the new id is added. With exactly 21 ids, the last id is
        // cut at the final comma; with more than 21, only the first 20 are rebuilt into the
        // string.
        if (!StringUtils.isEmpty(history)) {
            String[] ids = history.split(",");
            int arrayLength = 21;
            if (ids != null && ids.length == arrayLength) {
                int index = history.lastIndexOf(",");
                if (index > 0) {
                    history = history.substring(0, index);
                }
            } else if (ids != null && ids.length > arrayLength) {
                arrayLength = 20;
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < arrayLength; i++) {
                    stringBuilder.append(ids[i]);
                    stringBuilder.append(",");
                }
                // Drops the trailing comma that the loop appends after the 20th id.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                history = stringBuilder.toString();
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("search_record_place_id", history);
        // Written with apply on an editor of the store that was just read, so the caller does not
        // wait for the disk write.
        editor.apply();
    }

    public void saveSelectWyCharge(String model) {
        SharedPreferences.Editor edit = getEditor("hoocharge_app_wy_select");
        edit.putString("hoocharge_app_wy_select", model);
        edit.commit();
    }

    /**
     * A null or empty array leaves json null, which removes the stored key. getServiceBanner then
     * returns null rather than an empty array.
     */
    public void saveServiceBanner(ServiceBanner[] models) {
        String json = null;
        if (models != null && models.length > 0) {
            try {
                json = new Gson().toJson(models);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor editor = getEditor("hoocharge_service_banner");
        editor.putString("service_banner", json);
        editor.commit();
    }

    public void saveServiceMessageTemplate(String template) {
        SharedPreferences.Editor editor = getEditor("hoocharge_charge_assistant_template");
        editor.putString("template", template);
        editor.commit();
    }

    /**
     * Stores the current time as text in the same "yyyy-MM-dd HH:mm:ss" pattern that
     * getShowForceCarInfoDate parses, so the two patterns must stay identical.
     */
    public void saveShowForceCarInfoDate(long userid) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String key = "data_uid" + userid;
        SharedPreferences.Editor editor = getEditor("hoocharge_has_show_car_info");
        editor.putString(key, date);
        editor.commit();
    }

    public void saveShowedMoveIcon(boolean showed) {
        getEditor("hoocharge_move_show")
                .putBoolean("hoocharge_move_show", showed)
                .commit();
    }

    public void saveSignClick() {
        getEditor("hoocharge_is_sign_click")
                .putBoolean("hoocharge_is_sign_click", true)
                .commit();
    }

    public void saveStreamShowing(boolean showing) {
        getEditor("hoocharge_app_stream_showing")
                .putBoolean("hoocharge_app_stream_showing", showing)
                .commit();
    }

    public void saveSystemConfig(String systemConfig) {
        getEditor("hoocharge_app_system_config")
                .putString("hoocharge_app_system_config", systemConfig)
                .commit();
    }

    public void saveTextConfig(String textConfig) {
        getEditor("hoocharge_app_text_config")
                .putString("hoocharge_app_text_config", textConfig)
                .commit();
    }

    public void saveThirdPartAdConfig(String configJson) {
        SharedPreferences.Editor edit = getEditor("hoocharge_app_third_part_config_v2");
        edit.putString("hoocharge_app_third_part_config_v2", configJson);
        edit.commit();
    }

    /**
     * Writes to the per-key store that getTimesJson reads: both the store name and the key are
     * suffixed with adUrl.
     */
    public void saveTimesJson(String adUrl, String adInfo) {
        getEditor("hoocharge_app_ad_dialog_times" + adUrl)
                .putString("hoocharge_app_ad_dialog_times" + adUrl, adInfo)
                .commit();
    }

    public void saveUUID(String uuid) {
        getEditor("hoocharge_uuid")
                .putString("uuid", uuid)
                .commit();
    }

    public void saveUiVersion(int version) {
        getEditor("hoocharge_festival_ui_version")
                .putInt("hoocharge_festival_ui_version", version)
                .commit();
    }

    public void saveUpdateShowing(String version) {
        getEditor("hoocharge_app_version_showing")
                .putBoolean("hoocharge_app_version_showing" + version, true)
                .commit();
    }

    /**
     * Same key scheme as getCardViewedLatestTime, written with apply rather than commit.
     */
    public void saveViewedCardLatestTime(long userId, long time) {
        final String KEY_CARD_VIEWED_LATEST_TIME = "card_viewed_latest_time_uid_%1$d";
        SharedPreferences sp = getSP("HOOCHARGE");
        sp.edit()
                .putLong(String.format(KEY_CARD_VIEWED_LATEST_TIME, userId), time)
                .apply();
    }

    /**
     * All three weather fields are written in one commit, so getWeather sees either the earlier or
     * the new set. Nothing is written when serialization fails or yields blank JSON, which keeps
     * the earlier entry.
     */
    public void saveWeather(String cityName, Weather weather) {
        String json = null;
        try {
            json = new Gson().toJson(weather);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isBlank(json)) {
            getEditor("hoocharge_weather")
                    .putString("date", new SimpleDateFormat("yyyy-MMd-dd").format(Calendar.getInstance().getTime()))
                    .putString("location_city_name", cityName)
                    .putString("weather_info", json)
                    .commit();
        }
    }

    /**
     * Only the version string is kept. A null versionObj leaves the stored version unchanged.
     */
    public void saveWebVersion(WebVersion versionObj) {
        if (null != versionObj) {
            getEditor("hoocharge_web_version")
                    .putString("version", versionObj.getVersion())
                    .commit();
        }
    }

    /**
     * The cover must not be null. A null close flag is stored as true, the same default
     * getWelcomeAD uses, so a missing close value reads back the same either way.
     */
    public void saveWelcomeAD(Cover cover) {
        Boolean isClose = cover.getClose();
        getEditor("hoocharge_cover")
                .putString("img_url", cover.getImageUrl())
                .putBoolean("close", isClose == null ? true : isClose)
                .putString("redirect_url", cover.getRedirectUrl())
                .putString("color", cover.getColor())
                .commit();
    }

    /**
     * Stores the raw string that getWeatherCityInfo later parses as WeatherCityEntity JSON. A
     * string that does not parse makes that getter return null.
     */
    public void saveWetherCityInfo(String json) {
        SharedPreferences.Editor edit = getEditor("hoocharge_app_weather_city_info");
        edit.putString("hoocharge_app_weather_city_info", json);
        edit.commit();
    }

    public void setAgreeAgreement() {
        getEditor("hoocharge_app_user_agreeament_agree")
                .putBoolean("hoocharge_app_user_agreeament_agree", true)
                .commit();
    }

    /**
     * Returns true until saveNotShowChargeGuide writes false.
     */
    public boolean showChargeGuide() {
        return getSP("hoocharge_show_newer_guide2")
                .getBoolean("show_charge_guide", true);
    }

    /**
     * Returns true until saveNotShowShakeGuide writes false; it shares a store with the charge
     * guide flag.
     */
    public boolean showShakeGuide() {
        return getSP("hoocharge_show_newer_guide2")
                .getBoolean("show_shake_guide", true);
    }
}
