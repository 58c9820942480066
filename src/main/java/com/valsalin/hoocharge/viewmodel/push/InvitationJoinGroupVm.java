/*
 * Sends the user's answer to a group invitation through InvitationJoinGroupModel and, for each
 * response, broadcasts that answer locally so other screens can react; hasValidData checks a
 * pushed invitation before it is handled.
 */
package com.valsalin.hoocharge.viewmodel.push;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.im.ImPushInvitationGroup;
import com.valsalin.hoocharge.model.push.InvitationJoinGroupModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class InvitationJoinGroupVm extends BaseVm {

    public Observable<BaseResponse> handleInvitation(long rid, final int join, final String groupId) {
        final InvitationJoinGroupModel model = new InvitationJoinGroupModel();
        // observeOn comes before doOnNext, so the broadcast is sent on the main thread.
        return model.handleInvitation(rid, join)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseResponse>() {

                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        //发送广播，通知邀请的处理结果
                        Intent intent = new Intent("com.valsalin.hoocharge.intent.action.INVITATION_JOIN_GROUP_RESPONSE");
                        // The broadcast carries the join value and groupId passed in, and it goes
                        // out for every response without looking at the response's content.
                        intent.putExtra("join", join);
                        intent.putExtra("groupId", groupId);
                        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
                    }
                })
                .onTerminateDetach();
    }

    public boolean hasValidData(ImPushInvitationGroup pushGroup) {
        if (pushGroup == null) {
            return false;
        }
        // A push whose group object is null is treated as having no group id and is rejected.
        String groupId = pushGroup.getGroup() == null ? null : pushGroup.getGroupId();
        if (StringUtils.isBlank(groupId)) {
            return false;
        }

        return pushGroup.getRid() != null && !StringUtils.isBlank(groupId);
    }
}
