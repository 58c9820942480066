/*
 * Turns the status callbacks received through a.b() into the small callback interfaces declared
 * here. Each result handler checks a code, parses the result string as JSON, and falls back to the
 * failure callback on a wrong code, a missing field or a parse error. The static sIsInitSuccess is
 * written by the init callback and gates getToken and openLoginAuth. Until init, which
 * AppStateManager.initThirdPart calls, has reported success, those two methods can only fail.
 * openLoginAuth first has showOneKeyLoginPage build the custom page configuration, then makes the
 * open call.
 */
package com.valsalin.hoocharge.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.util.ToastUtils;

import d.b.a.a;
import d.b.a.e.b_2;
import d.b.a.e.d_2;
import d.b.a.e.g;
import d.b.a.e.h;
import d.b.a.f.c_2;

import org.json.JSONObject;

public class ChuanLanManager {

    /**
     * Written only by the init callback. It stays false until that callback reports
     * INIT_SUCCESS_CODE, and any other code sets it back to false.
     */
    public static boolean sIsInitSuccess = false;
    /**
     * Set to true after a successful getPhoneInfo that had a callback to notify; nothing here
     * resets it.
     */
    public static boolean sIsGetPhoneSuccess = false;
    /**
     * Some codes share a value (1022 twice, 1000 twice). Which meaning applies depends on the
     * callback that receives the code.
     */
    public static final int INIT_SUCCESS_CODE = 1022;
    public static final int GET_PHONE_SUCCESS = 1022;
    public static final int GET_TOKEN_SUCCESS_CODE = 2000;
    public static final int ONE_KEY_LOGIN_OPEN_SUCCESS = 1000;
    public static final int ONE_KEY_LOGIN_SUCCESS = 1000;
    public static final int ONE_KEY_LOGIN_BACK = 1011;

    private ChuanLanManager() {
    }

    /**
     * Events from openLoginAuth. onOpenFail fires when init has not succeeded or the open callback
     * gets a code other than 1000. onBack fires on 1011, onSuccess carries the token on 1000, and
     * onLoginFail covers the rest. The two onChoose methods come from the custom layout's buttons.
     */
    public interface OneKeyLoginCallBack {
        void onChooseWechatLogin();

        void onChooseOtherWayLogin();

        void onOpenFail();

        void onBack();

        void onLoginFail(String msg);

        void onSuccess(String token);
    }

    /**
     * onSuccess receives the "number" field; onFail covers every other outcome, including an
     * unparsable result.
     */
    public interface GetPhoneInfoCallBack {
        void onSuccess(String phoneNum);

        void onFail();
    }

    /**
     * onFailed is also called at once, on the caller's thread, when init has not succeeded.
     */
    public interface GetTokenCallBack {
        void onSuccess(String token);

        void onFailed();
    }

    public static void init(Context context) {
        a.b().e(context, "YOUR_CHUANGLAN_APP_ID", new d_2() {

            @Override
            public void getInitStatus(int code, String result) {
                // 仅当错误码为1022时，为初始化成功，可以拉起授权页，其他错误码初始化失败，此时去调用授权页将授权页唤起不来
                if (INIT_SUCCESS_CODE == code) {
                    sIsInitSuccess = true;
                } else {
                    sIsInitSuccess = false;
                }

            }
        });

    }

    /*
     * 关闭授权页
     */
    public static void finishAuthActivity() {
        a.b().a();

    }

    //获取绑定的手机号码
    public static void getPhoneInfo(final GetPhoneInfoCallBack callBack) {
        a.b().c(new d.b.a.e.c_2() {

            @Override
            public void getPhoneInfoStatus(int code, String result) {
                // Success needs both code GET_PHONE_SUCCESS and a non-empty "number". For example,
                // code 1022 with {"number":""} goes to onFail, as does a result that is not JSON.
                String token = "";
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("number")) {
                        token = jsonObject.getString("number");
                    }

                    if (code == GET_PHONE_SUCCESS && !TextUtils.isEmpty(token)) {
                        if (callBack != null) {
                            callBack.onSuccess(token);
                            // The flag is set only after onSuccess returns. If the callback
                            // throws, the exception is caught below and onFail is called as well.
                            sIsGetPhoneSuccess = true;
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            }
        });

    }


    //获取秒验token
    public static void getToken(final GetTokenCallBack callBack) {
        // Without a successful init no request is made and onFailed runs immediately.
        if (sIsInitSuccess) {
            a.b().i(new b_2() {

                @Override
                public void authenticationRespond(int code, String result) {

                    // With code 2000 and a null callback nothing is parsed or reported. A 2000
                    // result lacking "token", or one that is not valid JSON, reports onFailed.
                    if (code == GET_TOKEN_SUCCESS_CODE) {//2000为获取token返回码
                        if (callBack != null) {
                            String token = "";
                            try {
                                final JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("token")) {
                                    token = jsonObject.getString("token");
                                    if (callBack != null) {
                                        callBack.onSuccess(token);
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onFailed();
                                    }
                                }
                            } catch (Exception e) {
                                if (callBack != null) {
                                    callBack.onFailed();
                                }
                            }
                        }

                    } else {
                        if (callBack != null) {
                            callBack.onFailed();
                        }

                    }

                }

            });

        } else {
            if (callBack != null) {
                callBack.onFailed();
            }
        }


    }


    /*
     * 拉起一键登录授权界面
     */
    public static void openLoginAuth(Context mContext, final OneKeyLoginCallBack callBack) {
        // Returns onOpenFail straight away, without building the page, until init has succeeded.
        if (!sIsInitSuccess) {
            if (callBack != null) {
                callBack.onOpenFail();
            }
            return;
        }
        // The page configuration is passed to a.b().g inside showOneKeyLoginPage before a.b().f is
        // called.
        showOneKeyLoginPage(mContext, callBack);
        a.b().f(false, new h() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Only failures are reported here; a 1000 open code leaves further reporting to
                // the second callback.
                if (code != ONE_KEY_LOGIN_OPEN_SUCCESS) {
                    if (callBack != null) {
                        callBack.onOpenFail();
                    }
                }
            }
        }, new g() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // code 是错误码返回1011时，一键登录页面关闭，返回1000时，一键登录按钮点击 。
                if (callBack != null) {
                    // Example: code 1000 with {"token":"t"} gives onSuccess("t"). Code 1000
                    // without a token, or with an unparsable result, gives onLoginFail(""). A null
                    // callback means nothing is reported for any code.
                    if (ONE_KEY_LOGIN_SUCCESS == code) {
                        String desc;
                        if (callBack != null) {
                            try {
                                final JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("token")) {
                                    desc = jsonObject.getString("token");
                                    callBack.onSuccess(desc);
                                } else {//没有获取到token
                                    callBack.onLoginFail("");
                                }
                            } catch (Exception e) {
                                callBack.onLoginFail("");
                            }

                        } else {
                            callBack.onLoginFail("");
                        }


                    } else if (ONE_KEY_LOGIN_BACK == code) {
                        callBack.onBack();
                    } else {
                        // For other codes the message is nested: "innerDesc" is itself a JSON
                        // string, and its "desc" becomes the message. For example,
                        // {"innerDesc":"{\"desc\":\"x\"}"} yields onLoginFail("x"). Any missing
                        // field or parse error yields onLoginFail("").
                        try {
                            final JSONObject jsonObject = new JSONObject(result);
                            String innerObject = jsonObject.getString("innerDesc");
                            JSONObject inner = new JSONObject(innerObject);
                            String msg = inner.getString("desc");
                            callBack.onLoginFail(msg);
                        } catch (Exception e) {
                            callBack.onLoginFail("");
                        }

                    }


                }
            }
        });
    }


    /**
     * 自定义一键登录页面
     */
    private static void showOneKeyLoginPage(Context mContext, final OneKeyLoginCallBack callBack) {
        // 自定义授权界面
        View layout = View.inflate(mContext, R.layout.one_key_login_custom_layout, null);
        //其它方式登录按钮
        TextView otherWayLogin = layout.findViewById(R.id.tv_other_login_way);
        //微信登录按钮
        ImageView wechatLogin = layout.findViewById(R.id.iv_wechat_login);

        // The buttons in the inflated layout report the user's choice directly to the callback;
        // nothing here closes the page.
        otherWayLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onChooseOtherWayLogin();
                }
            }
        });

        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WeChat choice goes through only when a.b().d().isChecked() is true.
                // Otherwise a toast asks the user to tick agreement to the user agreement and
                // privacy policy, and the callback is not called.
                if (!a.b().d().isChecked()) {
                    ToastUtils.showToast("请勾选同意用户协议和隐私政策");
                    return;
                }
                if (callBack != null) {
                    callBack.onChooseWechatLogin();
                }
            }
        });


        // 授权页界面配置
        c_2.b_2 builder = new c_2.b_2();

        // The builder calls below pass fixed numbers, colors and texts, plus the user_login_back,
        // user_login_hoo_logo and select/unselect drawables. The texts include two agreement
        // titles with their pages and the same consent prompt the WeChat button shows.
        builder.g2("");
        Drawable img_return = mContext.getResources().getDrawable(R.drawable.user_login_back);
        builder.f2(img_return);
        builder.e2(15);
        builder.b2(13);
        builder.c2(22);
        builder.d2(20);
        builder.Z1(mContext.getResources().getDrawable(R.drawable.user_login_hoo_logo));
        builder.a2(160);
        builder.j2(Color.parseColor("#111111"));
        builder.k2(24);
        builder.i2(true);
        builder.h2(245);
        builder.W1(Color.parseColor("#FFFFFF"));
        builder.Y1(285);
        builder.U1(50);
        builder.T1(Color.parseColor("#FE5133"));
        builder.X1(16);

        builder.V1(320);
        builder.P1(Color.parseColor("#B0B0B5"), Color.parseColor("#111111"));
        builder.n2(10);
        builder.m2(false);
        Drawable img_uncheck = mContext.getResources().getDrawable(R.drawable.user_login_unselect);
        Drawable img_checked = mContext.getResources().getDrawable(R.drawable.user_login_select);


        builder.s2(img_uncheck);
        builder.S1(img_checked);

        builder.Q1("用户协议", "https://web2.charge-app.example/views/webview/v2/deal.html");
        builder.R1("隐私政策", "https://web2.charge-app.example/v3/privacy.html");

        builder.l2("请勾选同意用户协议和隐私政策");

        builder.q2(Color.parseColor("#B0B0B5"));
        builder.r2(12);
        builder.p2(285);

        // The inflated layout, with its two listeners, is attached to the builder; O1 then builds
        // the configuration handed to a.b().g.
        builder.o2(layout, false, 0, 0, 0, 0, null);

        c_2 config = builder.O1();
        a.b().g(config);
    }

}
