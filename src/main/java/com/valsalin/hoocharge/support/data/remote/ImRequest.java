/*
 * Sends the app's IM requests for groups, group notices, invitations and IM user data, and hands
 * each result to the caller's DataRequestListener. Each public method fills a map of URL
 * variables, usually uid and token taken from UserMemoryCache. It then builds a
 * DefaultHttpListener subclass for the expected response class and passes both to
 * RequestTemplate.getForObject, with a URL template whose {name} placeholders match the map keys.
 * onResponseNormal unwraps response.getData() into onSuccessResponse. Where onFinish is
 * overridden, an unsuccessful finish becomes onErrorResponse. Every callback passes 1 as its
 * second argument.
 */
package com.valsalin.hoocharge.support.data.remote;

import android.app.Activity;

import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.http.DefaultHttpListener;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.common.http.RequestTemplate;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.im.ImGroup;
import com.valsalin.hoocharge.entity.im.ImGroupInvitationResponse;
import com.valsalin.hoocharge.entity.im.ImGroupInvitationRows;
import com.valsalin.hoocharge.entity.im.ImGroupMemberResponse;
import com.valsalin.hoocharge.entity.im.ImGroupNotice;
import com.valsalin.hoocharge.entity.im.ImGroupNoticeResponse;
import com.valsalin.hoocharge.entity.im.ImGroupResponse;
import com.valsalin.hoocharge.entity.im.ImGroups;
import com.valsalin.hoocharge.entity.im.ImJoinGroupResponse;
import com.valsalin.hoocharge.entity.im.ImJoinedGroupResponse;
import com.valsalin.hoocharge.entity.im.ImPushInvitationGroup;
import com.valsalin.hoocharge.entity.im.ImPushInvitationGroupResponse;
import com.valsalin.hoocharge.entity.im.ImUserInfo;
import com.valsalin.hoocharge.entity.im.ImUserInfoResponse;
import com.valsalin.hoocharge.entity.im.ImUserInfos;
import com.valsalin.hoocharge.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 环信相关远程请求
 */
public class ImRequest extends BaseRequest {

    /**
     * Hands controller straight to BaseRequest; this class keeps no fields of its own, so each
     * method call stands alone.
     */
    public ImRequest(Class controller) {
        super(controller);
    }

    /**
     * 获取群成员
     * @param activity
     * @param groupId
     * @param dataListener
     */
    public void getGroupMember(Activity activity, String groupId, final DataRequestListener<ImUserInfos> dataListener) {
        // uid and token are read from UserMemoryCache with no blank check, so whatever the cache
        // returns at call time goes into the map; compare getImGroupInfo, which checks first.
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());
        urlVariables.put("groupId", groupId);

        // The placeholders {uid}, {token} and {groupId} must keep the same names as the map keys
        // put above.
        String url = "https://api2.example/im/group/users?uid={uid}&token={token}&groupId={groupId}";
        // Built with the activity and true, the same arguments used by handleInvitation, joinGroup
        // and quitGroup; getJoinedGroup passes false instead.
        DefaultHttpListener<ImGroupMemberResponse> httpListener = new DefaultHttpListener<ImGroupMemberResponse>(activity, true) {
            @Override
            protected void onResponseNormal(ImGroupMemberResponse response) {
                ImUserInfos imUserInfos = response.getData();
                // Success is reported only when the response carries data; a null payload gets no
                // call from this method, neither success nor error.
                if (imUserInfos != null) {
                    if (dataListener != null) {
                        dataListener.onSuccessResponse(imUserInfos, 1);
                    }
                }
            }

            @Override
            public void onFinish(ImGroupMemberResponse response, boolean isSuccess) {
                // Only an unsuccessful finish is mapped to an error, with code
                // CODE_CUSTOM_DEFAULT; a successful finish adds nothing because onResponseNormal
                // has already handled the data.
                if(!isSuccess){
                    if (dataListener != null) {
                        dataListener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
                    }
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        // The body is parsed as ImGroupMemberResponse, and the ImUserInfos inside it is what the
        // listener receives.
        template.getForObject(url, ImGroupMemberResponse.class, httpListener,
                urlVariables);
    }

    /**
     * Same flow as getGroupMember, but for the group notice, and its listener uses the no-argument
     * DefaultHttpListener constructor, so no activity is passed.
     */
    public void getGroupNotice(String groupId, final DataRequestListener<ImGroupNotice> dataListener) {
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());
        urlVariables.put("groupId", groupId);

        String url = "https://api2.example/im/group/notice/get?uid={uid}&token={token}&groupId={groupId}";
        DefaultHttpListener<ImGroupNoticeResponse> httpListener = new DefaultHttpListener<ImGroupNoticeResponse>() {
            @Override
            protected void onResponseNormal(ImGroupNoticeResponse response) {
                ImGroupNotice imGroupNotice = response.getData();
                if (imGroupNotice != null) {
                    if (dataListener != null) {
                        dataListener.onSuccessResponse(imGroupNotice, 1);
                    }
                }
            }

            @Override
            public void onFinish(ImGroupNoticeResponse response, boolean isSuccess) {
                if(!isSuccess){
                    if (dataListener != null) {
                        dataListener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
                    }
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject(url, ImGroupNoticeResponse.class, httpListener,
                urlVariables);
    }

    /**
     * 根据groupId，获取群信息
     * @param groupId
     * @param dataListener
     */
    public void getImGroupInfo(String groupId, final DataRequestListener<ImGroup> dataListener) {
        // Both credentials are read up front so that the request is sent only when neither is
        // blank by StringUtils.isBlank.
        String uidStr = UserMemoryCache.getInstance().getUidString();
        String token = UserMemoryCache.getInstance().getToken();
        if (!StringUtils.isBlank(uidStr) && !StringUtils.isBlank(token)) {
            Map<String, String> urlVariables = new HashMap<String, String>();
            urlVariables.put("uid", uidStr);
            urlVariables.put("token", token);
            urlVariables.put("groupId", groupId);

            String url = "https://api2.example/im/group/get?uid={uid}&token={token}&groupId={groupId}";
            DefaultHttpListener<ImGroupResponse> httpListener = new DefaultHttpListener<ImGroupResponse>() {

                @Override
                protected void onResponseNormal(ImGroupResponse response) {
                    if (dataListener == null) {
                        return;
                    }

                    // Unlike getGroupMember, a null payload is turned into an error, so a normal
                    // response always reaches a non-null listener one way or the other.
                    if (response.getData() != null) {
                        dataListener.onSuccessResponse(response.getData(), 1);
                    } else {
                        dataListener.onErrorResponse(new DataRequestException(), 1);
                    }
                }

                @Override
                public void onFinish(ImGroupResponse response, boolean isSuccess) {
                    if(!isSuccess){
                        if (dataListener != null) {
                            // Errors here use the no-argument DataRequestException rather than
                            // CODE_CUSTOM_DEFAULT.
                            dataListener.onErrorResponse(new DataRequestException(), 1);
                        }
                    }
                }
            };
            RequestTemplate template = new RequestTemplate();
            template.getForObject(url, ImGroupResponse.class, httpListener,
                    urlVariables);
        } else {

            // With a blank uid or token no request is made, and the error is reported before this
            // method returns.
            if (dataListener != null) {
                dataListener.onErrorResponse(new DataRequestException(), 1);
            }
        }
    }

    /**
     * 获取邀请列表
     *
     * @param uid
     * @param token
     * @param dataListener
     */
    public void getInvitation(long uid, String token, final DataRequestListener<ImGroupInvitationRows> dataListener) {
        // uid and token come from the caller, not from UserMemoryCache; uid is sent as its decimal
        // text, so 1024L becomes "1024".
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", String.valueOf(uid));
        urlVariables.put("token", token);

        String url = "https://api2.example/invite/message/list?uid={uid}&token={token}";
        DefaultHttpListener<ImGroupInvitationResponse> httpListener = new DefaultHttpListener<ImGroupInvitationResponse>() {

            @Override
            protected void onResponseNormal(ImGroupInvitationResponse response) {
                // rows is forwarded even when null, so the listener must cope with a null
                // ImGroupInvitationRows.
                ImGroupInvitationRows rows = response.getData();
                if (dataListener != null) {
                    dataListener.onSuccessResponse(rows, 1);
                }
            }

            @Override
            public void onFinish(ImGroupInvitationResponse response, boolean isSuccess) {
                if(!isSuccess){
                    if (dataListener != null) {
                        // Only a failed finish becomes an error, with code CODE_CUSTOM_DEFAULT.
                        dataListener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
                    }
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject(url, ImGroupInvitationResponse.class, httpListener,
                urlVariables);
    }

    /**
     * 获取加入的群
     * @param activity
     * @param uid
     * @param token
     * @param dataListener
     */
    public void getJoinedGroup(Activity activity, long uid, String token, final DataRequestListener<ImGroups> dataListener) {
        // As in getInvitation, the credentials are parameters rather than cache reads.
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", String.valueOf(uid));
        urlVariables.put("token", token);

        String url = "https://api2.example/im/group/userGroups?uid={uid}&token={token}";
        // Only onResponseNormal is overridden, so this method sends no onErrorResponse of its own
        // when the request fails.
        DefaultHttpListener<ImJoinedGroupResponse> httpListener = new DefaultHttpListener<ImJoinedGroupResponse>(activity, false) {
            @Override
            protected void onResponseNormal(ImJoinedGroupResponse response) {
                // groups may be null and is forwarded as is.
                ImGroups groups = response.getData();
                if (dataListener != null) {
                    dataListener.onSuccessResponse(groups, 1);
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject(url, ImJoinedGroupResponse.class, httpListener,
                urlVariables);
    }

    /**
     * 获取加入群组的推送信息
     * @param rid
     * @param dataListener
     */
    public void getPushInvitationJoinGroup(long rid, final DataRequestListener<ImPushInvitationGroup> dataListener) {
        // Same guard as getImGroupInfo: nothing is sent unless both cached credentials are
        // non-blank.
        String uidStr = UserMemoryCache.getInstance().getUidString();
        String token = UserMemoryCache.getInstance().getToken();
        if (!StringUtils.isBlank(uidStr) && !StringUtils.isBlank(token)) {
            Map<String, String> urlVariables = new HashMap<String, String>();
            urlVariables.put("uid", uidStr);
            urlVariables.put("token", token);
            urlVariables.put("rid", String.valueOf(rid));

            String url = "https://api2.example/invite/message/get?rid={rid}&uid={uid}&token={token}";
            DefaultHttpListener<ImPushInvitationGroupResponse> httpListener = new DefaultHttpListener<ImPushInvitationGroupResponse>() {

                @Override
                protected void onResponseNormal(ImPushInvitationGroupResponse response) {
                    if (dataListener == null) {
                        return;
                    }

                    // A null payload becomes an error, as in getImGroupInfo.
                    if (response.getData() != null) {
                        dataListener.onSuccessResponse(response.getData(), 1);
                    } else {
                        dataListener.onErrorResponse(new DataRequestException(), 1);
                    }
                }

                @Override
                public void onFinish(ImPushInvitationGroupResponse response, boolean isSuccess) {
                    if(!isSuccess){
                        if (dataListener != null) {
                            // Failure uses the no-argument DataRequestException.
                            dataListener.onErrorResponse(new DataRequestException(), 1);
                        }
                    }
                }
            };
            RequestTemplate template = new RequestTemplate();
            template.getForObject(url, ImPushInvitationGroupResponse.class, httpListener,
                    urlVariables);
        } else {

            // Without credentials the error is reported at once and nothing is sent.
            if (dataListener != null) {
                dataListener.onErrorResponse(new DataRequestException(), 1);
            }
        }
    }

    /**
     * 获取IM token
     *
     * @param dataListener
     */
    public void getToken(final DataRequestListener<ImUserInfo> dataListener) {
        // getUid() returns a boxed Long, so a missing uid shows up as null rather than 0.
        Long uid = UserMemoryCache.getInstance().getUid();
        String token = UserMemoryCache.getInstance().getToken();
        // Any failed precondition (no uid, blank token, or Networks reporting no connection)
        // returns silently: the listener gets neither success nor error, so callers cannot count
        // on a callback.
        if (uid == null || StringUtils.isBlank(token) || !Networks.getInstance().isNetConnected()) {
            return;
        }
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", String.valueOf(uid));
        urlVariables.put("token", token);

        String url = "https://api2.example/im/user/getToken?uid={uid}&token={token}";
        // Only onResponseNormal is overridden, so request failures produce no callback from this
        // method.
        DefaultHttpListener<ImUserInfoResponse> httpListener = new DefaultHttpListener<ImUserInfoResponse>() {
            @Override
            protected void onResponseNormal(ImUserInfoResponse response) {
                ImUserInfo userInfo = response.getData();
                if (dataListener != null && userInfo != null) {
                    // The returned ImUserInfo gets the uid read when the request was made, not the
                    // cache value at response time; a uid of 42 read at call time is set even if
                    // the cache has changed since.
                    userInfo.setUid(uid);
                    dataListener.onSuccessResponse(userInfo, 1);
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject(url, ImUserInfoResponse.class, httpListener,
                urlVariables);
    }

    /**
     * 根据用户id 或者环信用户名获取环信信息
     */
    public void getUserInfo(String userId, final DataRequestListener<ImUserInfo> dataListener) {
        // Same silent-return guard as getToken; userId is sent exactly as the caller passes it.
        Long uid = UserMemoryCache.getInstance().getUid();
        String token = UserMemoryCache.getInstance().getToken();
        if (uid == null || StringUtils.isBlank(token) || !Networks.getInstance().isNetConnected()) {
            return;
        }

        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", String.valueOf(uid));
        urlVariables.put("token", token);
        urlVariables.put("userId", userId);

        String url = "https://api2.example/im/user/getUserInfo?userId={userId}&uid={uid}&token={token}";
        DefaultHttpListener<ImUserInfoResponse> httpListener = new DefaultHttpListener<ImUserInfoResponse>() {
            @Override
            protected void onResponseNormal(ImUserInfoResponse response) {
                ImUserInfo im2UserInfo = response.getData();
                if (dataListener != null && im2UserInfo != null) {
                    // Unlike getToken, the ImUserInfo is forwarded without setting a uid on it,
                    // and a null payload is dropped.
                    dataListener.onSuccessResponse(im2UserInfo, 1);
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject(url, ImUserInfoResponse.class, httpListener,
                urlVariables);
    }

    /**
     * 操作邀请
     * @param activity
     * @param rid
     * @param operation
     * @param dataListener
     */
    public void handleInvitation(Activity activity, long rid, int operation, final DataRequestListener<Boolean> dataListener) {
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());
        urlVariables.put("rid", String.valueOf(rid));
        // operation is sent as the agree variable in decimal text; this method forwards any int
        // unchecked.
        urlVariables.put("agree", String.valueOf(operation));

        String url = "https://api2.example/invite/message/handle?rid={rid}&agree={agree}&uid={uid}&token={token}";
        DefaultHttpListener<BaseResponse> httpListener = new DefaultHttpListener<BaseResponse>(activity, true) {
            @Override
            protected void onResponseNormal(BaseResponse response) {
                if (dataListener != null) {
                    // Success carries the constant true; the BaseResponse body is not passed on.
                    dataListener.onSuccessResponse(true, 1);
                }
            }

            @Override
            public void onFinish(BaseResponse response, boolean isSuccess) {
                if(!isSuccess){
                    if (dataListener != null) {
                        dataListener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
                    }
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject(url, BaseResponse.class, httpListener,
                urlVariables);
    }

    /**
     * 加入群
     * @param activity
     * @param placeId
     * @param dataListener
     */
    public void joinGroup(Activity activity, long placeId, final DataRequestListener<ImGroup> dataListener) {
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());
        // The group is chosen by placeId rather than groupId; the ImGroup the server returns is
        // what the listener gets.
        urlVariables.put("placeId", String.valueOf(placeId));

        String url = "https://api2.example/im/group/join?uid={uid}&token={token}&placeId={placeId}";
        DefaultHttpListener<ImJoinGroupResponse> httpListener = new DefaultHttpListener<ImJoinGroupResponse>(activity, true) {
            @Override
            protected void onResponseNormal(ImJoinGroupResponse response) {
                ImGroup imGroup = response.getData();
                // A null ImGroup yields no callback from onResponseNormal; only a failed finish
                // reports an error.
                if (dataListener != null && imGroup != null) {
                    dataListener.onSuccessResponse(imGroup, 1);
                }
            }

            @Override
            public void onFinish(ImJoinGroupResponse response, boolean isSuccess) {
                if(!isSuccess){
                    if (dataListener != null) {
                        dataListener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
                    }
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject(url, ImJoinGroupResponse.class, httpListener,
                urlVariables);
    }

    /**
     * 退出群
     * @param activity
     * @param groupId
     * @param dataListener
     */
    public void quitGroup(Activity activity, String groupId, final DataRequestListener<BaseResponse> dataListener) {
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());
        urlVariables.put("groupId", groupId);

        String url = "https://api2.example/im/group/quit?uid={uid}&token={token}&groupId={groupId}";
        DefaultHttpListener<BaseResponse> httpListener = new DefaultHttpListener<BaseResponse>(activity, true) {
            @Override
            protected void onResponseNormal(BaseResponse baseResponse) {
                if (dataListener != null) {
                    // The whole BaseResponse is handed to the listener, whereas handleInvitation
                    // passes only true.
                    dataListener.onSuccessResponse(baseResponse, 1);
                }
            }

            @Override
            public void onFinish(BaseResponse response, boolean isSuccess) {
                if(!isSuccess){
                    if (dataListener != null) {
                        dataListener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
                    }
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject(url, BaseResponse.class, httpListener,
                urlVariables);
    }


}
