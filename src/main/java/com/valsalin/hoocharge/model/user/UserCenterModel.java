/*
 * Gathers the data a user-center screen shows: balance, certification status, score, latest trade,
 * unread message counts, savings, card and lottery figures, plus the photo upload inherited from
 * AbstractUploadPhotoModel. Most methods wrap a single request. The certification methods also
 * cache the server answer in SPData under the user id. getMsgData syncs service messages and
 * compares their ids with the last-read ids stored for each category to count unread ones.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.CardCount;
import com.valsalin.hoocharge.entity.LotteryInfoEntity;
import com.valsalin.hoocharge.entity.OwnerCertificationRequest;
import com.valsalin.hoocharge.entity.OwnerCertificationResponse;
import com.valsalin.hoocharge.entity.SaveMoneyInfoEntity;
import com.valsalin.hoocharge.entity.Score;
import com.valsalin.hoocharge.entity.TradeRecordItemEntity;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserCenterShowMessage;
import com.valsalin.hoocharge.entity.UserInfoEntity;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.model.im.MessageModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.CardRequest;
import com.valsalin.hoocharge.support.data.remote.request.SaveMoneyRequest;
import com.valsalin.hoocharge.support.data.remote.request.TradeRecordRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.ScoreRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class UserCenterModel extends AbstractUploadPhotoModel {
    /**
     * Shared SPData instance used by the certification methods and the local certification check;
     * getMsgData creates its own instances instead.
     */
    private SPData spData = new SPData();

    /**
     * 获取账户余额
     */
    public Observable<Float> getBalance() {
        return new UserInfoRequest().getUserInfoByApi3()
                .map(new Function<UserInfoEntity, Float>() {
                    @Override
                    public Float apply(UserInfoEntity userInfoEntity) throws Exception {
                        // A missing entity or missing balance maps to 0, so a number is still
                        // emitted; a present balance is narrowed with floatValue.
                        if (userInfoEntity == null || userInfoEntity.getBalance() == null) {
                            return (float) 0;
                        }
                        return userInfoEntity.getBalance().floatValue();
                    }
                }).onTerminateDetach();
    }

    public Single<OwnerCertificationResponse.Certification> getCertificationInfo(final long userId) {
        return new OwnerCertificationRequest().getOwnerCertification()
                .map(new Function<OwnerCertificationResponse.Certification, OwnerCertificationResponse.Certification>() {
                    @Override
                    public OwnerCertificationResponse.Certification apply(@NonNull OwnerCertificationResponse.Certification e) throws Exception {
                        // Stores the certification under userId, and its extend info when it is
                        // non-null, before emitting it. singleOrError fails the Single unless
                        // exactly one item arrives.
                        spData.saveOwnerCertification(userId, e);
                        if (e != null) spData.saveExtendInfo(userId, e.getExtend());
                        return e;
                    }
                }).singleOrError().onTerminateDetach();
    }

    public Observable<Score> getScore() {
        return new ScoreRequest().getScore();
    }

    /**
     * 获取交易记录的最近交易
     */
    public Observable<TradeRecordItemEntity> getTradeRecord() {
        // Requests trade records with fixed arguments and keeps only the first element of the
        // returned list as the latest trade.
        return new TradeRecordRequest().getTradeRecord("0", true, "0")
                .map(new Function<List<TradeRecordItemEntity>, TradeRecordItemEntity>() {
                    @Override
                    public TradeRecordItemEntity apply(List<TradeRecordItemEntity> tradeRecordItemEntities) throws Exception {
                        return tradeRecordItemEntities == null || tradeRecordItemEntities.size() <= 0 ? null : tradeRecordItemEntities.get(0);
                    }
                });
    }

    public Observable<User> getUserInfo(final String mobile, final String loginPwd, final String token, final int type, Integer channel) {
        return new UserInfoRequest().getUserInfo().map(new Function<User, User>() {
            @Override
            public User apply(@NonNull User user) throws Exception {
                // Fills in the account, the password and, when the token isn't blank, the refresh
                // token on the fetched user. It then saves the user through UserLoginModel with
                // type and channel before emitting it, so the stored user carries these
                // credentials.
                user.setAccount(mobile);
                user.setPassword(loginPwd);
                if (!StringUtils.isBlank(token)) {
                    user.setRefresh(token);
                }
                new UserLoginModel().saveUserToDb(user, type,channel);
                return user;
            }
        }).onTerminateDetach();

    }

    public Observable<UserCenterShowMessage> getMsgData(final Long uid) {
        // Counts unread messages per category by message id: a message counts when its id is
        // greater than the last-read id stored for its category.
        return new MessageModel().syncServiceMessageAndGetAll(uid).map(new Function<List<Message>, UserCenterShowMessage>() {
            @Override
            public UserCenterShowMessage apply(@NonNull List<Message> messages) throws Exception {

                UserCenterShowMessage entity = new UserCenterShowMessage();
                int count = 0;
                Long activityMsgId = new SPData().getLastReadActivityMsgId(uid);
                Long chargeMsgId = new SPData().getLastReadChargeMsgId(uid);
                Long noticeMsgId = new SPData().getLastReadNoticeMsgId(uid);
                Long otherMsgId = new SPData().getLastReadOtherMsgId(uid);

                int activityCount = 0;
                int chargeCount = 0;
                int noticeCount = 0;
                int otherCount = 0;
                for (int i = 0; i < messages.size(); i++) {
                    Message message = messages.get(i);

                    if (message.getMsgid() != null && message.getMsgType() != null) {
                        // Type 6 uses the activity last-read id, 0 the charge id, 1 or 2 the
                        // notice id, and 4, 5 or 9 the other id. Other types, and messages missing
                        // an id or a type, are not counted. Example: with a charge last-read id of
                        // 100, charge messages 99, 101 and 102 add 2.
                        switch (message.getMsgType()) {
                            case 6:
                                if (message.getMsgid() > activityMsgId) {
                                    activityCount++;
                                }
                                break;
                            case 0:
                                if (message.getMsgid() > chargeMsgId) {
                                    chargeCount++;
                                }
                                break;
                            case 1:
                            case 2:
                                if (message.getMsgid() > noticeMsgId) {
                                    noticeCount++;
                                }
                                break;
                            case 4:
                            case 5:
                            case 9:
                                if (message.getMsgid() > otherMsgId) {
                                    otherCount++;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                count = activityCount + chargeCount + noticeCount + otherCount;
                entity.setUnReadMessageCount(count);
                // Keeps the first one or two messages of the synced list, in the order returned,
                // as the preview.
                List<Message> previewMessages = new ArrayList<>();
                if (messages != null && messages.size() > 0) {
                    previewMessages.add(messages.get(0));
                    if (messages.size() > 1) {
                        previewMessages.add(messages.get(1));
                    }
                }
                entity.setShowMessages(previewMessages);
                return entity;
            }
        }).onTerminateDetach();
    }


    public Observable<SaveMoneyInfoEntity> getSaveMoneyInfo() {
        return new SaveMoneyRequest().getSaveMoneyInfo();
    }

    /**
     * Both card methods use singleOrError, so their Single fails unless the request emits exactly
     * one item.
     */
    public Single<CardCount> getCardCountTime() {
        return new CardRequest().getCardCountTime().singleOrError();
    }

    public Single<String> getExpiringPackageCount() {
        return new CardRequest().getExpiringPackageCount().singleOrError();
    }


    public Observable<LotteryInfoEntity> getLotteryInfo() {
        return new SaveMoneyRequest().getLotteryInfo();
    }

    /**
     * Answers only from the locally stored flag, without any request.
     */
    public boolean isOwnerCertificationCompleteFromLocal(long userId) {
        return spData.getDrivingLicenseComplete(userId);
    }

    /**
     * Fetches the certification and returns true only when the driving section exists and its
     * check value equals 1. A missing certification, driving section or check, or any other value,
     * gives false. The certification and its extend info are cached the same way as in
     * getCertificationInfo.
     */
    public Single<Boolean> isUserInfoComplete(final long userId) {
        return new OwnerCertificationRequest().getOwnerCertification().map(new Function<OwnerCertificationResponse.Certification, Boolean>() {
            @Override
            public Boolean apply(@NonNull OwnerCertificationResponse.Certification e) throws Exception {
                boolean isDrivingLicenseComplete = true;
                if (e == null
                        || e.getDriving() == null
                        || e.getDriving().getCheck() == null
                        || e.getDriving().getCheck() != 1) {
                    isDrivingLicenseComplete = false;
                }
                spData.saveOwnerCertification(userId, e);
                if (e != null) spData.saveExtendInfo(userId, e.getExtend());
                return isDrivingLicenseComplete;
            }
        }).singleOrError().onTerminateDetach();
    }
}
