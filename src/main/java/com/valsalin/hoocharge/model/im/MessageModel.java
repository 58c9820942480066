/*
 * Reads and writes chat and service messages by combining local DAO access, SPData read markers
 * and remote sync requests. Executor-based writes take an ExecutorService from the caller and do
 * nothing when it is already shut down, so the caller owns the executor's lifetime and gets no
 * completion signal. Reads are wrapped in Single or Observable streams subscribed on the io
 * scheduler. Both sync methods store every server batch through insertOrReplace before anything
 * reaches subscribers, so emitted data is already in the database.
 */
package com.valsalin.hoocharge.model.im;

import com.valsalin.hoocharge.entity.LatestMsg;
import com.valsalin.hoocharge.entity.Notice;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.LatestNoticeRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.SyncServiceMessageRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class MessageModel {

    /**
     * Queues the DAO call and returns at once. If the executor is shut down, the call is dropped
     * without any error.
     */
    public void changeInvitationToGroup(ExecutorService executorService,
                                        final LatestMsg latestMsg) {
        if (!executorService.isShutdown()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    DaoManager.getInstance().getLatestMsgDao().changeInvitationToGroup(latestMsg);
                }
            });
        }
    }

    /**
     * Deletes latest-message rows for one user and type on the executor. The overload further down
     * also forwards a list of text types to the DAO.
     */
    public void deleteByType(ExecutorService executorService, final Long userId,
                             final int type) {
        if (!executorService.isShutdown()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    DaoManager.getInstance().getLatestMsgDao().delete(userId, type);
                }
            });
        }
    }

    /**
     * Emits the stored full address of one charging place and then completes. If no place with
     * that id is in the database, the stream fails with a bare Throwable that carries no message,
     * so subscribers need an error handler.
     */
    public Observable<String> getAddress(final long placeId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                ChargingPlace chargingPlace = DaoManager.getInstance().getChargingPlaceDao().findById(placeId);

                if (chargingPlace != null) {
                    emitter.onNext(chargingPlace.getFullAddress());
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(Schedulers.io())
                .onTerminateDetach();
    }


    public Observable<Notice> getLatestNotice() {
        return new LatestNoticeRequest().getLatestNotice();
    }


    /**
     * Returns null instead of throwing when the DAO yields a null or empty list, so callers must
     * null-check the result.
     */
    public Message getLatestServiceMessageFromDb(Long userId) {
        List<Message> messageList = DaoManager.getInstance().getMessageDao().listLatest(userId, 1, null, null);
        if (messageList == null || messageList.isEmpty()) {
            return null;
        }
        return messageList.get(0);
    }


    /**
     * Runs the same lookup as getLatestServiceMessageFromDb on the io scheduler and emits its
     * result as the Single's value.
     */
    public Single<Message> getLatestServiceMessageFromDbAsync(final Long userId) {
        return Single.create(new SingleOnSubscribe<Message>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Message> emitter) throws Exception {
                emitter.onSuccess(MessageModel.this.getLatestServiceMessageFromDb(userId));
            }
        }).subscribeOn(Schedulers.io())
                .onTerminateDetach();
    }


    /**
     * Replaces a null DAO result with Collections.emptyList, so the Single always succeeds with a
     * list. That substitute list cannot be modified.
     */
    public Single<List<LatestMsg>> getMessagesFromDb(final Long userId) {
        return Single.create(new SingleOnSubscribe<List<LatestMsg>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<LatestMsg>> emitter) throws Exception {
                List<LatestMsg> messages = DaoManager.getInstance().getLatestMsgDao().list(userId);

                if (messages == null) {
                    messages = Collections.emptyList();
                }

                emitter.onSuccess(messages);
            }
        }).subscribeOn(Schedulers.io())
                .onTerminateDetach();
    }


    public long getReadServiceMessageId(long userId) {
        return new SPData().getReadServiceMessageId(userId);
    }


    /**
     * Hands the whole list to the DAO in a single task. The list is captured by reference, so
     * changes made to it before the task runs affect what gets written.
     */
    public void insertOrUpdateToDB(ExecutorService executorService, final List<LatestMsg> latestMsgs) {
        if (!executorService.isShutdown()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    DaoManager.getInstance().getLatestMsgDao().insertOrUpdate(latestMsgs);
                }
            });
        }
    }


    public void saveReadServiceMessageId(long userId, long messageId) {
        new SPData().saveReadServiceMessageId(userId, messageId);
    }


    /**
     * observeOn(io) comes before doOnNext, so insertOrReplace runs on the io scheduler whatever
     * thread the request emits on. Every batch is stored, including empty ones. Only non-empty
     * batches continue, and only their first element is emitted, so an empty sync produces no item
     * rather than an error.
     */
    public Observable<Message> syncServiceMessage(final Long userId) {
        return new SyncServiceMessageRequest().syncServiceMessage(userId)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) throws Exception {
                        DaoManager.getInstance().getMessageDao().insertOrReplace(messages);
                    }
                })
                .filter(new Predicate<List<Message>>() {
                    @Override
                    public boolean test(@NonNull List<Message> servers) throws Exception {
                        return !servers.isEmpty();
                    }
                })
                .map(new Function<List<Message>, Message>() {
                    @Override
                    public Message apply(@NonNull List<Message> servers) throws Exception {
                        return servers.get(0);
                    }
                })
                .onTerminateDetach();
    }


    /**
     * After the synced batch is stored, it is discarded. Subscribers receive whatever listAll
     * returns for the user, which also includes rows that were already in the database.
     */
    public Observable<List<Message>> syncServiceMessageAndGetAll(final Long userId) {
        return new SyncServiceMessageRequest().syncServiceMessage(userId)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) throws Exception {
                        DaoManager.getInstance().getMessageDao().insertOrReplace(messages);
                    }
                })
                .map(new Function<List<Message>, List<Message>>() {
                    @Override
                    public List<Message> apply(List<Message> messages) throws Exception {
                        return DaoManager.getInstance().getMessageDao().listAll(userId);
                    }
                })
                .onTerminateDetach();

    }


    public void updateMessageToDB(ExecutorService executorService, final LatestMsg latestMsg) {
        if (!executorService.isShutdown()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    DaoManager.getInstance().getLatestMsgDao().update(latestMsg);
                }
            });
        }
    }

    /**
     * Same fire-and-forget delete as the two-argument overload, with textType passed through to
     * the DAO.
     */
    public void deleteByType(ExecutorService executorService, final Long userId,
                             final int type, final List<String> textType) {
        if (!executorService.isShutdown()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    DaoManager.getInstance().getLatestMsgDao().delete(userId, type, textType);
                }
            });
        }
    }

    /**
     * Single-item form of the batch insertOrUpdateToDB above, with the same shutdown check.
     */
    public void insertOrUpdateToDB(ExecutorService executorService, final LatestMsg latestMsg) {
        if (!executorService.isShutdown()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    DaoManager.getInstance().getLatestMsgDao().insertOrUpdate(latestMsg);
                }
            });
        }
    }
}
