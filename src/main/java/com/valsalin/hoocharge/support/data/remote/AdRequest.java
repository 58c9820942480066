/*
 * Fetches remote app content (car brands, the charge assistant template and its download URL, the
 * cover image, the latest notice and promotion, service banners and copy, and weather) and hands
 * each result to a DataRequestListener tagged FROM_REMOTE. Each public method follows the same
 * steps: build a params map, wrap the callbacks in an anonymous DefaultHttpListener, then issue a
 * GET through a fresh RequestTemplate from BaseRequest. Service banners, weather and the template
 * body are also written to private SharedPreferences files so they can be read later. The uid and
 * token come from the caller for notice and promotion, and from UserMemoryCache for service copy
 * and weather.
 */
package com.valsalin.hoocharge.support.data.remote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.http.DefaultHttpListener;
import com.valsalin.hoocharge.common.http.RequestTemplate;
import com.valsalin.hoocharge.entity.ChargeAssistantTemplateDownLoad;
import com.valsalin.hoocharge.entity.ChargeAssistantTemplateDownLoadResponse;
import com.valsalin.hoocharge.entity.Cover;
import com.valsalin.hoocharge.entity.CoverResponse;
import com.valsalin.hoocharge.entity.Notice;
import com.valsalin.hoocharge.entity.NoticeResponse;
import com.valsalin.hoocharge.entity.Promotion;
import com.valsalin.hoocharge.entity.PromotionResponse;
import com.valsalin.hoocharge.entity.car.CarBrandResponse;
import com.valsalin.hoocharge.entity.car.CarBrandRows;
import com.valsalin.hoocharge.entity.copy.CopyRows;
import com.valsalin.hoocharge.entity.copy.CopyRowsResponse;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBanner;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBannerResponse;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBannerRows;
import com.valsalin.hoocharge.entity.weather.Weather;
import com.valsalin.hoocharge.entity.weather.WeatherResponse;
import com.valsalin.hoocharge.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * All methods return immediately and report results only through the listener callbacks; the
 * instance holds no state of its own.
 */
public class AdRequest extends BaseRequest {

    /**
     * valueClass is only forwarded to BaseRequest, whose constructor ignores it.
     */
    public AdRequest(Class valueClass) {
        super(valueClass);
    }

    /**
     * 缓存服务banner
     *
     * @param serviceBanners
     */
    private void saveServiceBanners(ServiceBanner[] serviceBanners) {
        // Stays null for a null or empty array, and then the null is what gets stored under the
        // key.
        String rows = null;

        // A Gson failure is printed and leaves rows null, so a serialization error is handled the
        // same way as an empty result.
        if (serviceBanners != null && serviceBanners.length > 0) {
            try {
                rows = new Gson().toJson(serviceBanners);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SharedPreferences.Editor editor = AppContext.getInstance().getSharedPreferences("hoocharge_service_banner", Context.MODE_PRIVATE).edit();
        // Putting a null string through SharedPreferences.Editor removes the key, so an empty
        // banner list clears the previous cache instead of leaving stale rows.
        editor.putString("service_banner", rows);
        // commit writes synchronously on the calling thread, so the cache is updated before the
        // listener runs in getServiceBanner.
        editor.commit();
    }

    /**
     * Caches the last weather as JSON together with the city it was requested for and the day it
     * was saved.
     */
    private void saveWeather(String cityName, Weather weather) {
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(weather);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nothing is written if serialization failed, which keeps the previous cached weather
        // intact.
        if (!StringUtils.isBlank(json)) {
            SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences("hoocharge_weather", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The date is stored next to the city and JSON so a later reader of this file can tell
            // which day the cache came from.
            String date = new SimpleDateFormat("yyyy-MMd-dd").format(Calendar.getInstance().getTime());
            editor.putString("date", date);
            editor.putString("location_city_name", cityName);
            editor.putString("weather_info", json);
            editor.commit();
        }
    }

    /**
     * 下载模版
     *
     * @param url         url
     * @param dataRequestListener 监听器
     */
    public void downloadTemplate(String url, final DataRequestListener<Boolean> dataRequestListener) {
        // The template body arrives as a raw string and is stored as is, not parsed.
        DefaultHttpListener<String> defaultHttpListener = new DefaultHttpListener<String>() {

            @Override
            protected void onResponseNormal(String response) {
                // A blank body is not stored, so an earlier saved template survives.
                if (!StringUtils.isBlank(response)) {
                    SharedPreferences.Editor editor = AppContext.getInstance().getSharedPreferences("hoocharge_charge_assistant_template", Context.MODE_PRIVATE).edit();
                    editor.putString("template", response);
                    // apply saves asynchronously, unlike the commit calls used by the other caches
                    // in this class.
                    editor.apply();
                }
            }

            @Override
            public void onFinish(String response, boolean isSuccess) {
                // Success is reported from isSuccess alone, so the listener receives TRUE even
                // when a blank body was skipped and nothing was saved.
                if (dataRequestListener != null) {
                    if (isSuccess) {
                        dataRequestListener.onSuccessResponse(Boolean.TRUE, DataRequestListener.FROM_REMOTE);
                    } else {
                        dataRequestListener.onErrorResponse(new DataRequestException(), DataRequestListener.FROM_REMOTE);
                    }
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        Map<String, String> params = new HashMap<>();
        // params is empty, so url must already be complete.
        requestTemplate.getForString(url, defaultHttpListener, params);
    }

    /**
     * activity and isShowLoading go straight to DefaultHttpListener, which uses them for its
     * loading indicator.
     */
    public void getCarBrands(Activity activity, boolean isShowLoading, final DataRequestListener<CarBrandRows> dataRequestListener) {

        DefaultHttpListener<CarBrandResponse> defaultHttpListener = new DefaultHttpListener<CarBrandResponse>(activity, isShowLoading) {

            @Override
            protected void onResponseNormal(CarBrandResponse response) {
                if (dataRequestListener == null) {
                    return;
                }

                // response is dereferenced with no null check, so this relies on onResponseNormal
                // always receiving a non-null response. A response with null data is reported as
                // an error.
                CarBrandRows carBrandRows = response.getData();
                if (carBrandRows != null) {
                    dataRequestListener.onSuccessResponse(carBrandRows, DataRequestListener.FROM_REMOTE);
                } else {
                    dataRequestListener.onErrorResponse(new DataRequestException(), DataRequestListener.FROM_REMOTE);
                }
            }

            @Override
            public void onFinish(CarBrandResponse response, boolean isSuccess) {
                // A failed request is reported here. A successful request with null data is
                // reported by onResponseNormal instead.
                if (dataRequestListener != null && !isSuccess) {
                    dataRequestListener.onErrorResponse(new DataRequestException(), DataRequestListener.FROM_REMOTE);
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        Map<String, String> params = new HashMap<>();
        requestTemplate.getForObject("https://api2.charging-app.example/brand/list",
                CarBrandResponse.class,
                defaultHttpListener,
                params);
    }

    /**
     * Asks the server for the template download for the given version. The returned object is
     * meant to be passed on to downloadTemplate by the caller.
     */
    public void getChargeAssitantTemplateUrl(String version, final DataRequestListener<ChargeAssistantTemplateDownLoad> dataRequestListener) {
        Map<String, String> params = new HashMap<>();
        // The key must match the {version} placeholder in the URL.
        params.put("version", version);

        DefaultHttpListener<ChargeAssistantTemplateDownLoadResponse> defaultHttpListener = new DefaultHttpListener<ChargeAssistantTemplateDownLoadResponse>() {

            @Override
            protected void onResponseNormal(ChargeAssistantTemplateDownLoadResponse response) {
                // A null listener stops both branches. A successful response with null data
                // becomes an error callback.
                if (dataRequestListener != null && response.getData() != null) {
                    dataRequestListener.onSuccessResponse(response.getData(), DataRequestListener.FROM_REMOTE);
                } else if (dataRequestListener != null) {
                    dataRequestListener.onErrorResponse(new DataRequestException(), DataRequestListener.FROM_REMOTE);
                }
            }

            @Override
            public void onFinish(ChargeAssistantTemplateDownLoadResponse response, boolean isSuccess) {
                // Same failure path as getCarBrands: only an unsuccessful request produces an
                // error here.
                if (dataRequestListener != null && !isSuccess) {
                    dataRequestListener.onErrorResponse(new DataRequestException(), DataRequestListener.FROM_REMOTE);
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        requestTemplate.getForObject("https://api2.charging-app.example/msg/templates?version={version}", ChargeAssistantTemplateDownLoadResponse.class, defaultHttpListener, params);
    }

    /**
     * 获取封面图片数据
     *
     * @param width
     * @param height
     * @param dataRequestListener
     */
    public void getCoverData(int width, int height, final DataRequestListener<Cover> dataRequestListener) {
        Map<String, String> params = new HashMap<>();
        // The sizes are sent as decimal strings, for example 1080 and 1920 become "1080" and
        // "1920", and fill the {width} and {height} placeholders.
        params.put("width", width + "");
        params.put("height", height + "");

        DefaultHttpListener<CoverResponse> defaultHttpListener = new DefaultHttpListener<CoverResponse>() {
            @Override
            protected void onResponseNormal(CoverResponse response) {
                Cover cover = response.getData();
                // A null cover produces no callback at all.
                if (dataRequestListener != null && cover != null) {
                    dataRequestListener.onSuccessResponse(cover, DataRequestListener.FROM_REMOTE);
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        // There is no onFinish override here, so on failure this method adds no error callback of
        // its own beyond whatever DefaultHttpListener does by default.
        requestTemplate.getForObject("https://api2.charging-app.example/app/cover?width={width}&height={height}&loginChannel=1", CoverResponse.class, defaultHttpListener, params);

    }

    /**
     * 获取最新公告
     *
     * @param uid
     * @param token
     * @param dataRequestListener
     */
    public void getLatestNotice(long uid, String token, final DataRequestListener<Notice> dataRequestListener) {
        Map<String, String> params = new HashMap<>();
        // uid is converted the same way as the cover sizes, so 42 is sent as "42".
        params.put("uid", uid + "");
        params.put("token", token);

        DefaultHttpListener<NoticeResponse> defaultHttpListener = new DefaultHttpListener<NoticeResponse>() {
            @Override
            protected void onResponseNormal(NoticeResponse response) {
                Notice notice = response.getData();
                // Unlike getCoverData, this passes the notice on even when it is null, so
                // listeners must handle a null notice.
                if (dataRequestListener != null) {
                    dataRequestListener.onSuccessResponse(notice, DataRequestListener.FROM_REMOTE);
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        requestTemplate.getForObject("https://api2.charging-app.example/notice/get?uid={uid}&token={token}", NoticeResponse.class, defaultHttpListener, params);
    }

    /**
     * 获取最新活动文章
     *
     * @param uid
     * @param token
     * @param dataRequestListener
     */
    public void getLatestPromotion(long uid, String token, final DataRequestListener<Promotion> dataRequestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid + "");
        params.put("token", token);

        DefaultHttpListener<PromotionResponse> defaultHttpListener = new DefaultHttpListener<PromotionResponse>() {
            @Override
            protected void onResponseNormal(PromotionResponse response) {
                Promotion promotion = response.getData();
                // As with notices, a null promotion is still delivered as a success.
                if (dataRequestListener != null) {
                    dataRequestListener.onSuccessResponse(promotion, DataRequestListener.FROM_REMOTE);
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        requestTemplate.getForObject("https://api2.charging-app.example/activity/article/get?uid={uid}&token={token}", PromotionResponse.class, defaultHttpListener, params);
    }

    /**
     * 获取服务banner并缓存
     *
     * @param dataRequestListener
     */
    public void getServiceBanner(final DataRequestListener<ServiceBanner[]> dataRequestListener) {
        DefaultHttpListener<ServiceBannerResponse> defaultHttpListener = new DefaultHttpListener<ServiceBannerResponse>() {
            @Override
            protected void onResponseNormal(ServiceBannerResponse response) {
                ServiceBannerRows banner = response.getData();
                // A missing data object and a missing rows array both turn into null.
                ServiceBanner[] serviceBanners = banner == null ? null : banner.getRows();

                // The cache is written before the listener is called, on every successful
                // response, including null ones that clear it.
                saveServiceBanners(serviceBanners);

                // serviceBanners may be null here, and it is still delivered as a success.
                if (dataRequestListener != null) {
                    dataRequestListener.onSuccessResponse(serviceBanners, DataRequestListener.FROM_REMOTE);
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        // This overload takes no params map because the URL has no placeholders.
        requestTemplate.getForObject("https://api2.charging-app.example/banner/list?loginChannel=1", ServiceBannerResponse.class, defaultHttpListener);
    }

    /**
     * 获取服务说明文字
     *
     * @param dataRequestListener
     */
    public void getServiceCopy(final DataRequestListener<CopyRows> dataRequestListener) {
        Map<String, String> params = new HashMap<>();
        String uid = UserMemoryCache.getInstance().getUidString();
        String token = UserMemoryCache.getInstance().getToken();
        // Without a logged-in session the method returns with no request and no callback, so the
        // listener is never called.
        if (StringUtils.isBlank(uid) || StringUtils.isBlank(token)) {
            return;
        }
        params.put("uid", uid);
        params.put("token", token);
        DefaultHttpListener<CopyRowsResponse> defaultHttpListener = new DefaultHttpListener<CopyRowsResponse>() {
            @Override
            protected void onResponseNormal(CopyRowsResponse response) {
                CopyRows copyRows = response.getData();
                if (dataRequestListener != null && copyRows != null) {
                    dataRequestListener.onSuccessResponse(copyRows, DataRequestListener.FROM_REMOTE);
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        requestTemplate.getForObject("https://api2.charging-app.example/app/services?uid={uid}&token={token}", CopyRowsResponse.class, defaultHttpListener, params);
    }

    /**
     * 根据城市和省份获取天气
     *
     * @param province
     * @param cityName
     * @param dataRequestListener
     */
    public void getWeather(final String province, final String cityName, final DataRequestListener<Weather> dataRequestListener) {
        // The session is optional here, unlike in getServiceCopy: without it the request still
        // goes out, just without uid and token.
        String uid = UserMemoryCache.getInstance().getUidString();
        String token = UserMemoryCache.getInstance().getToken();
        String url = "https://api2.charging-app.example/weather/getForUser?cityName={cityName}";
        if (!StringUtils.isBlank(uid) && !StringUtils.isBlank(token)) {
            // These values are appended straight into the URL, not through placeholders. For
            // example, uid "42" and token "t" add "&uid=42&token=t".
            url += "&uid=" + uid + "&token=" + token;
        }

        if (!StringUtils.isBlank(province)) {
            // With province "P", the URL from the previous example ends
            // "…?cityName={cityName}&uid=42&token=t&province=P".
            url += "&province=" + province;
        }

        Map<String, String> params = new HashMap<>();
        // Only cityName goes through the params map, to fill the {cityName} placeholder.
        params.put("cityName", cityName);
        DefaultHttpListener<WeatherResponse> defaultHttpListener = new DefaultHttpListener<WeatherResponse>() {
            @Override
            protected void onResponseNormal(WeatherResponse response) {
                Weather weather = response.getData();
                // Null weather causes no callback and no cache write.
                if (weather != null) {
                    // The request arguments are stored on the result so listeners and the cache
                    // know which place the weather was requested for.
                    weather.setParamProvince(province);
                    weather.setParamCityName(cityName);
                    // The cache is saved before the listener is called, keyed by the city name the
                    // caller passed in.
                    saveWeather(cityName, weather);
                    if (dataRequestListener != null) {
                        dataRequestListener.onSuccessResponse(weather, DataRequestListener.FROM_REMOTE);
                    }
                }
            }

            @Override
            public void onFinish(WeatherResponse response, boolean isSuccess) {
                // Only an unsuccessful request reports an error. A successful response with null
                // data stays silent.
                if (!isSuccess) {
                    if (dataRequestListener != null) {
                        dataRequestListener.onErrorResponse(new DataRequestException(), DataRequestListener.FROM_REMOTE);
                    }
                }
            }
        };

        RequestTemplate requestTemplate = newRequestTemplate();
        requestTemplate.getForObject(url, WeatherResponse.class, defaultHttpListener, params);
    }

}
