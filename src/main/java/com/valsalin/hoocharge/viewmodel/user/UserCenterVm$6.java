package com.valsalin.hoocharge.viewmodel.user;

import com.valsalin.hoocharge.entity.UserCenterShowMessage;
import com.valsalin.hoocharge.entity.message.Message;

import io.reactivex.observers.DisposableObserver;

/**
 * Fills the message preview from a UserCenterShowMessage, the same way getBadgeCount does. A null
 * result leaves every field unchanged.
 */
class UserCenterVm$6 extends DisposableObserver<UserCenterShowMessage> {
            UserCenterVm owner;

            @Override
            public void onNext(UserCenterShowMessage userMessage) {
                // Dropped from tracking on the first item. onComplete does not remove it.
                owner.removeDisposable(this);

                if (userMessage != null) {
                    owner.oiUnReadMessageCount.set(userMessage.getUnReadMessageCount());

                    if (userMessage.getShowMessages() != null
                            && userMessage.getShowMessages().size() > 0) {
                        // A null entry leaves that slot's previous values. Slot two fills only
                        // when the list has at least two entries.
                        Message message = userMessage.getShowMessages().get(0);
                        if (message != null) {
                            owner.oiFirstMessageType.set(message.getMsgType());
                            owner.ofFirstMessageTitle.set(message.getTitle());
                            owner.ofFirstMessageContent.set(message.getContent());
                            owner.ofFirstMessageTime.set(UserCenterVm.getTimeAgo(message.getMsgTime()));
                        }
                    }

                    if (userMessage.getShowMessages() != null
                            && userMessage.getShowMessages().size() > 1) {
                        Message message = userMessage.getShowMessages().get(1);
                        if (message != null) {
                            owner.oiSecondMessageType.set(message.getMsgType());
                            owner.ofSecondMessageTitle.set(message.getTitle());
                            owner.ofSecondMessageContent.set(message.getContent());
                            owner.ofSecondMessageTime.set(UserCenterVm.getTimeAgo(message.getMsgTime()));
                        }
                    }
                    // This is the full list size, so it can exceed the two slots filled above.
                    owner.oiShowMessageCount.set(userMessage.getShowMessages() != null
                            ? userMessage.getShowMessages().size() : 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                owner.removeDisposable(this);
            }

            @Override
            public void onComplete() {

            }
        }
