/*
 * Passes a group-invitation answer, made of the invitation id and a response type, to a new
 * HandleInvitationRequest and returns its observable unchanged.
 */
package com.valsalin.hoocharge.model.push;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.request.im.HandleInvitationRequest;

import io.reactivex.Observable;

public class InvitationJoinGroupModel {

    public Observable<BaseResponse> handleInvitation(long inviteId, int type) {
        return new HandleInvitationRequest().handleInvitation(inviteId, type);
    }
}
