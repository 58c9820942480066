/*
 * Static helper around the WeChat open SDK. init creates and registers the shared IWXAPI with the
 * app id from AppConfig, and the other methods build share, mini-program and customer-service
 * requests and send them through that instance. Only canUseWX initialises on demand; the send
 * methods read the field directly, so init must already have run. A share with a thumbnail URL
 * sends later from a Glide callback, falling back to the bundled logo if the image is null or
 * fails to load.
 */
package com.valsalin.hoocharge.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.common.AppContext;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信sdk
 */

public class MyWXApi {
    private MyWXApi() {
    }

    /**
     * 获取微信登录请求参数-state
     **/
    public static final String REQ_STATE = "hoocharge_wx_req";

    private static IWXAPI api;

    /**
     * Encodes as JPEG at quality 100. The bytes are read before closing, and closing a
     * ByteArrayOutputStream has no effect on them.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private static String buildTransactionId(String type) {
        // Appends the current millisecond count to the type, e.g. "webpage" followed by the
        // digits; two calls in the same millisecond get the same id.
        return (type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }

    public static boolean canUseWX() {
        if (!isInitialized()) {
            init(AppContext.getInstance());
        }
        // Requires WeChat to be installed and to report a supported API level above this fixed
        // threshold.
        return getWXAPI().isWXAppInstalled() && getWXAPI().getWXAppSupportAPI() > 570425345;
    }

    private static void sendWebpage(WXMediaMessage message, Bitmap thumb, int scene) {
        // A failed conversion, such as a null bitmap, is swallowed and the message is sent without
        // thumbData.
        try {
            message.thumbData = bitmapToBytes(thumb);
        } catch (Exception e) {
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = message;
        req.scene = scene;
        getWXAPI().sendReq(req);
    }

    public static IWXAPI getWXAPI() {
        return api;
    }

    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context, AppConfig.getInstance().getWeixinAppid(), false);
        api.registerApp(AppConfig.getInstance().getWeixinAppid());
    }

    public static boolean isInitialized() {
        return api != null;
    }

    public static void openMiniProgram(String id, String path) {
        WXLaunchMiniProgram.Req launchProgram = new WXLaunchMiniProgram.Req();
        launchProgram.userName = id;
        launchProgram.path = path;
        launchProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        getWXAPI().sendReq(launchProgram);
    }

    public static void openWechatService(String url) {
        // 高级功能--打开微信客服
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        // 企微客服的corpId，必填
        req.corpId = "YOUR_WECHAT_CORP_ID";
        // 客服URL，必填
        req.url = url;
        getWXAPI().sendReq(req);
    }

    public static void share(final Activity activity, String title, String text, String url, final int scene, String thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = text;

        // A null or empty URL uses the bundled logo and sends at once; otherwise sending waits for
        // Glide to deliver or fail.
        if (TextUtils.isEmpty(thumb)) {
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_logo);
            sendWebpage(message, bmp, scene);
        } else {
            BitmapTypeRequest<String> centerCrop = Glide.with(AppContext.getInstance()).load(thumb)
                    .asBitmap();
            // Bypasses disk and memory caches and asks for the image at Integer.MIN_VALUE, which
            // Glide treats as the original size. RGB_565 decoding keeps the bitmap smaller than a
            // full-colour one.
            centerCrop.diskCacheStrategy(DiskCacheStrategy.NONE);
            centerCrop.skipMemoryCache(true);
            centerCrop.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            centerCrop.format(DecodeFormat.PREFER_RGB_565);
            centerCrop.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        sendWebpage(message, resource, scene);
                    } else {
                        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_logo);
                        sendWebpage(message, bmp, scene);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_logo);
                    sendWebpage(message, bmp, scene);
                }
            });
        }
    }

    public static void openMiniProgram(String id, String path, String env) {
        WXLaunchMiniProgram.Req launchProgram = new WXLaunchMiniProgram.Req();
        launchProgram.userName = id;
        launchProgram.path = path;
        // "develop" selects the test build, "trial" the preview build, and anything else,
        // including null, the release build.
        if(TextUtils.equals(env, "develop")){
            launchProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
        }else if(TextUtils.equals(env, "trial")){
            launchProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        }else{
            launchProgram.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        getWXAPI().sendReq(launchProgram);
    }
}
