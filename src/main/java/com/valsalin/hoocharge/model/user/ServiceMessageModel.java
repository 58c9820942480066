/*
 * Syncs service messages from the server into the local message table, reads them back in pages,
 * deletes them, and manages the XML template used to present them. Both sync methods write each
 * received list with insertOrReplace before passing it on, so loadDataFromDB sees those rows
 * afterwards. downloadMessageTemplate resolves a download URL, fetches the template and stores it
 * in SPData. getTemplateInputStream then prefers that stored template over the bundled
 * templates.xml asset.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.ChargeAssistantTemplateDownLoad;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.DownloadMessageTemplateRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.GetMessageTemplateUrlRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.MessageDeleteRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.SyncServiceMessageRequest;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ServiceMessageModel {

    /**
     * Returns the stored template as UTF-8 bytes when it isn't blank, and otherwise the bundled
     * asset. An IOException, such as failing to open the asset, makes it return null, so callers
     * must handle null.
     */
    public InputStream getTemplateInputStream() {
        InputStream is;
        try {
            String template = new SPData().getServiceMessageTemplate();
            if (!StringUtils.isBlank(template)) {
                is = new ByteArrayInputStream(template.getBytes("UTF-8"));
            } else {
            	is = AppContext.getInstance().getAssets().open("templates.xml");
            }
        } catch (IOException e) {
            e.printStackTrace();
            is = null;
        }
        return is;
    }

    /**
     * Emits true only when needCheck is set and at least one synced message has a type listed in
     * msgTypes; the messages are stored in every case. Example: with msgTypes {0, 6}, a type-6
     * message gives true, but with needCheck false the result is still false.
     */
    public Observable<Boolean> syncServiceMessage(final Long userId, final int[] msgTypes,final boolean needCheck) {
        return new SyncServiceMessageRequest().syncServiceMessage(userId)
                .observeOn(Schedulers.io()).doOnNext(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) throws Exception {
                        DaoManager.getInstance().getMessageDao().insertOrReplace(messages);
                    }
                }).map(new Function<List<Message>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull List<Message> messages) throws Exception {
                        if (!needCheck) {
                            return false;
                        }
                        for (Message message : messages) {
                            // Messages that are null or have no type are skipped, and a null
                            // msgTypes matches nothing, which yields false.
                            if (message != null && message.getMsgType() != null && msgTypes != null) {
                                for (int i = 0; i < msgTypes.length; i++) {
                                    if (message.getMsgType() == msgTypes[i]) {
                                        return true;
                                    }
                                }
                            }
                        }

                        return false;
                    }
                }).onTerminateDetach();
    }

    /**
     * Does the same sync and store as syncServiceMessage, for the uid held in UserMemoryCache, but
     * emits the received list itself instead of a flag.
     */
    public Observable<List<Message>> getServiceMessage() {
        return new SyncServiceMessageRequest().syncServiceMessage(UserMemoryCache.getInstance().getUid())
                .observeOn(Schedulers.io()).doOnNext(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) throws Exception {
                        DaoManager.getInstance().getMessageDao().insertOrReplace(messages);

                    }
                }).onTerminateDetach();
    }

    /**
     * Runs the DAO's listLatest query on an IO thread with the user, the anchor id, the types and
     * a fixed 5. A null result is replaced by an empty list, so subscribers get a list rather than
     * null.
     */
    public Single<List<Message>> loadDataFromDB(final Long userId, final int[] msgTypes, final Long id) {
        return Single.create(new SingleOnSubscribe<List<Message>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<Message>> e) throws Exception {
                List<Message> msg = DaoManager.getInstance().getMessageDao().
                        listLatest(userId, 5, id, msgTypes);
                if (msg == null) {
                    e.onSuccess(new ArrayList<Message>(1));
                } else {
                    e.onSuccess(msg);
                }
            }
        }).subscribeOn(Schedulers.io()).onTerminateDetach();
    }

    /**
     * Works in two steps. First, the template info supplies its address through getDownloadUrl2,
     * and a blank address fails the stream with HoochargeException. Otherwise the template is
     * fetched from that URL and saved in SPData, where getTemplateInputStream picks it up.
     */
    public Observable<String> downloadMessageTemplate(String code) {
        return new GetMessageTemplateUrlRequest().getTemplateUrl(code)
                .map(new Function<ChargeAssistantTemplateDownLoad, String>() {
                    @Override
                    public String apply(@NonNull ChargeAssistantTemplateDownLoad templateInfo) throws Exception {
                        String downloadUrl = templateInfo.getDownloadUrl2();
                        if (StringUtils.isBlank(downloadUrl)) {
                            throw new HoochargeException(null);
                        }
                        return downloadUrl;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull String url) throws Exception {
                        return new DownloadMessageTemplateRequest().downloadMessageTemplate(url);
                    }
                }).doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String template) throws Exception {
                        new SPData().saveServiceMessageTemplate(template);
                    }
                }).onTerminateDetach();
    }

    /**
     * The local row is removed only after the server request emits a response; if the request
     * errors, the stored message stays.
     */
    public Observable<BaseResponse> deleteServiceMessage(final long msgId) {
        return new MessageDeleteRequest().deleteMessage(msgId).doOnNext(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseEntity) throws Exception {
                DaoManager.getInstance().getMessageDao().delete(msgId);
            }
        }).onTerminateDetach();
    }
}
