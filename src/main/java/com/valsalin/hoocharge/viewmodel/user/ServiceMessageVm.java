/*
 * Supplies a service-message list: messages for the current user and the given message types are
 * read page by page from the local database through ServiceMessageModel into dataList, synced from
 * the server, and deleted one at a time. Each message is shown with a MessageTemplate chosen by
 * its message code from a map parsed from an XML stream at construction; meeting a templates tag
 * also starts a template download with its version. Helpers turn template color strings into
 * colors with fallbacks, add units to duration, energy and money values, and trim trailing zeros.
 * dataList is shared by loads, deletes and getCount.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.content.Intent;
import android.graphics.Color;
import android.util.Xml;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MessageTemplate;
import com.valsalin.hoocharge.entity.MessageTemplateField;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.model.user.ServiceMessageModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServiceMessageVm extends BaseVm {

    /**
     * Message type codes passed unchanged to every database load and sync.
     */
    private int[] msgTypes;
    /**
     * User id taken at construction; loadDataFromDB compares it with the current cache to detect
     * that the user changed.
     */
    private Long uid;
    /**
     * Default colors from resources, used when a field's color string is blank or cannot be
     * parsed.
     */
    private int tipColor;
    private int valueColor;
    /**
     * Maps each message code to its template; several codes can share one MessageTemplate
     * instance. Null when the model returns no template stream.
     */
    private Map<String, MessageTemplate> templates;
    /**
     * Loaded messages in display order; load and delete callbacks change it on the main thread.
     */
    private List<Message> dataList = new ArrayList<>();
    private ServiceMessageModel model = new ServiceMessageModel();

    public ServiceMessageVm(int[] msgTypes) {
        this.msgTypes = msgTypes;
        this.tipColor = ContextCompat.getColor(AppContext.getInstance(), R.color.text_gray);
        this.valueColor = ContextCompat.getColor(AppContext.getInstance(), R.color.text_normal);
        this.uid = UserMemoryCache.getInstance().getUid();
        templates = this.loadTemplateMap();
    }

    /**
     * Puts fields with a tip before fields without one and reports all others equal;
     * Collections.sort is stable, so XML order is kept within each group, e.g. [a(no tip), b(tip),
     * c(tip)] becomes [b, c, a].
     */
    private Comparator fieldComparator = new Comparator<MessageTemplateField>() {
        @Override
        public int compare(MessageTemplateField o1, MessageTemplateField o2) {
            boolean tipIsBlankO1 = StringUtils.isBlank(o1.getTip());
            boolean tipIsBlankO2 = StringUtils.isBlank(o2.getTip());
            if (tipIsBlankO1 && !tipIsBlankO2) {
                return 1;
            } else if (!tipIsBlankO1 && tipIsBlankO2) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Falls back whenever parseColor yields 0, so a color that parses to 0, such as "#00000000",
     * also gets the default.
     */
    private int resolveColor(String value, int defaultValue) {
        int c = this.parseColor(value);
        if (c != 0) {
            return c;
        } else {
            return defaultValue;
        }
    }

    private int parseColor(String value) {
        if (StringUtils.isBlank(value)) {
            return 0;
        } else {
            try {
                // Accepts a "0x" prefix by swapping it for "#", so "0xFF3300" becomes "#FF3300"
                // for Color.parseColor.
                if (value.startsWith("0x")) {
                    value = value.replaceFirst("0x", "#");
                }
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Keeps one template and one code list in progress: a template tag starts a MessageTemplate,
     * icon and item tags fill it, code tags collect into the list, and the closing template tag
     * files the template under every code. Returns null without a stream, and whatever was filed
     * so far if parsing fails, since exceptions are only logged.
     */
    private Map<String, MessageTemplate> loadTemplateMap() {
        InputStream is = model.getTemplateInputStream();
        if (is == null) {
            return null;
        }
        MessageTemplate mt = null;
        List<String> codes = null;
        Map<String, MessageTemplate> map = null;
        try {
            map = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events such as TEXT; the equals calls below accept
                // that.
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("templates".equals(tagName)) {
                            // Each templates element starts an asynchronous download with its
                            // version attribute while parsing continues.
                            this.downloadServiceMessageTemplate(parser.getAttributeValue(null, "version"));
                        } else if ("template".equals(tagName)) {
                            // 消息模板
                            mt = new MessageTemplate();
                        } else if ("icon".equals(tagName)) {
                            if (mt != null) {
                                // nextText reads the element text and moves past its end tag.
                                mt.setIcon(parser.nextText());
                            }
                        } else if ("msg-codes".equals(tagName)) {
                            // 消息代码集合
                            codes = new LinkedList<>();
                        } else if ("code".equals(tagName)) {
                            // Code tags outside a msg-codes element are ignored because the list
                            // is null then.
                            if (codes != null) {
                                codes.add(parser.nextText());
                            }
                        } else if ("item".equals(tagName)) {
                            if (mt != null) {
                                String key = parser.getAttributeValue(null, "key");
                                // Items without a key are skipped entirely.
                                if (!StringUtils.isBlank(key)) {
                                    // 消息模板字段列表
                                    List<MessageTemplateField> fieldList = mt.getFieldList();
                                    if (fieldList == null) {
                                        fieldList = new ArrayList<>();
                                        mt.setFieldList(fieldList);
                                    }

                                    // 消息模板字段
                                    MessageTemplateField field = new MessageTemplateField();
                                    field.setKey(key);
                                    field.setTip(parser.getAttributeValue(null, "tip"));
                                    field.setTipColor(parser.getAttributeValue(null, "tip-color"));
                                    field.setColor(parser.getAttributeValue(null, "color"));

                                    // Sizes must be integer strings; a non-numeric value is
                                    // logged, the size stays unset and the field is still added.
                                    String tipFontSize = parser.getAttributeValue(null, "tip-font-size");
                                    if (!StringUtils.isBlank(tipFontSize)) {
                                        try {
                                            field.setTipTextSize(Integer.parseInt(tipFontSize));
                                        } catch (NumberFormatException nfe) {
                                            nfe.printStackTrace();
                                        }
                                    }

                                    String fontSize = parser.getAttributeValue(null, "font-size");
                                    if (!StringUtils.isBlank(fontSize)) {
                                        try {
                                            field.setTextSize(Integer.parseInt(fontSize));
                                        } catch (NumberFormatException nfe) {
                                            nfe.printStackTrace();
                                        }
                                    }

                                    fieldList.add(field);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("template".equals(tagName)) {
                            // A template without any code is dropped; fields are sorted only when
                            // there are two or more.
                            if (codes != null && !codes.isEmpty() && mt != null) {
                                List<MessageTemplateField> fieldList = mt.getFieldList();
                                if (fieldList != null && fieldList.size() >= 2) {
                                    Collections.sort(fieldList, fieldComparator);
                                }

                                for (String code : codes) {
                                    // When two templates list the same code, the later one
                                    // replaces the earlier in the map.
                                    map.put(code, mt);
                                }
                            }
                            // Reset so that code or item tags between templates are not attached
                            // to the previous template.
                            codes = null;
                            mt = null;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException xppe) {
            xppe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                // The stream is closed whether parsing finished or failed.
                is.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return map;
    }

    /**
     * After the remote delete emits, removes on the main thread the first dataList entry whose
     * msgid equals messageId; entries with null ids are skipped and dataList is unchanged when
     * none match. onTerminateDetach drops references once the stream ends.
     */
    public Observable<BaseResponse> deleteServiceMessage(final long messageId) {
        return model.deleteServiceMessage(messageId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        Iterator<Message> it = dataList.iterator();
                        while (it.hasNext()) {
                            Message msg = it.next();
                            if (msg != null && msg.getMsgid() != null
                                    && msg.getMsgid().longValue() == messageId) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }).onTerminateDetach();
    }

    /**
     * The emitted value is ignored; the observer only takes itself out of tracking on completion
     * or error, and with no observeOn the callbacks run on the model's thread.
     */
    public void downloadServiceMessageTemplate(String version) {
        DisposableObserver<String> disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onNext(@NonNull String version) {
            }
        };
        model.downloadMessageTemplate(version).subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    /**
     * Reports 0 while no templates are loaded, even if dataList holds messages, so nothing is
     * listed without a template to render it.
     */
    public int getCount() {
        if (templates == null || templates.isEmpty()) {
            return 0;
        }
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    public List<Message> getDataList() {
        return dataList;
    }

    public Observable<List<Message>> getServiceMessageAndShow() {
        return model.getServiceMessage();
    }

    /**
     * Falls back to the "message.default" entry when the code is blank or unmapped, and returns
     * null if that entry is missing too. templates must be non-null here, unlike in getCount.
     */
    public MessageTemplate getTemplate(Message message) {
        MessageTemplate template = null;
        if (!StringUtils.isBlank(message.getMsgCode())) {
            template = templates.get(message.getMsgCode());
        }
        if (template == null) {
            // 如果找不到对应的消息模板，使用默认模板
            template = templates.get("message.default");
        }
        return template;
    }

    public int getTipColor(String value) {
        return this.resolveColor(value, tipColor);
    }

    public int getValueColor(String value) {
        return this.resolveColor(value, valueColor);
    }

    public String hanleSpecialField(String key, String value) {
        // Blank values are returned unchanged.
        if (StringUtils.isBlank(value)) {
            return value;
        }
        if ("duration".equals(key)) {
            // 特殊处理充电时长字段，加上时分秒的单位后缀
            try {
                // Splits seconds into hours, minutes and seconds: 3725 gives hour 1, remainder
                // 125, minute 2, second 5, shown as 1h2m5s with the resource units; 125 gives
                // 2m5s; 45 gives 45s; 3600 gives 1h0m0s, since lower units stay once a higher one
                // shows.
                int intValue = Integer.parseInt(value);
                int hour = intValue / 3600;
                int intValueMinute = intValue - hour * 60 * 60;
                int minute = intValueMinute / 60;
                int intValueSecond = intValueMinute - minute * 60;
                if (hour > 0) {
                    value = hour + getString2(R.string.charging_hour) +
                            minute + getString2(R.string.charging_minute) +
                            intValueSecond + getString2(R.string.charging_second);
                } else if (minute > 0) {
                    value = minute + getString2(R.string.charging_minute) +
                            intValueSecond + getString2(R.string.charging_second);
                } else {
                    value = intValueSecond + getString2(R.string.charging_second);
                }
            } catch (NumberFormatException nfe) {
                // A non-integer duration is logged and returned as given, without units.
                nfe.printStackTrace();
            }
        } else if ("energy".equals(key)) {
            // Energy and money get a unit suffix with no parsing, so any non-blank text is
            // accepted.
            value += getString2(R.string.charging_ammeter_unit2);
        } else if ("money".equals(key)) {
            value += getString2(R.string.charging_money_unit2);
        }
        return value;
    }

    /**
     * Returns null after broadcasting the token-invalid action when the id taken at construction
     * is null or differs from the cached uid, so callers must check for null before subscribing.
     */
    public Single<List<Message>> loadDataFromDB(boolean cacheFirst, final boolean refresh) {
        if (this.uid == null || UserMemoryCache.getInstance().getUid() == null ||
                this.uid.longValue() != UserMemoryCache.getInstance().getUid().longValue()) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(
                    new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG"));
            return null;
        }
        final Long lastMsgid;
        // A refresh or an empty list loads from the start with a null cursor; otherwise the last
        // loaded msgid is the cursor for the next page.
        if (refresh || dataList.isEmpty()) {
            lastMsgid = null;
        } else {
            // 取最后一个消息ID，用于加载更多
            Message lastMsg = dataList.get(dataList.size() - 1);
            lastMsgid = lastMsg.getMsgid();
        }
        // cacheFirst delays the result by 500 ms; otherwise it is passed on at once.
        return model.loadDataFromDB(this.uid, msgTypes, lastMsgid).delay(
                cacheFirst ? 500L : 0L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) throws Exception {
                        // The old entries are cleared only when new results arrive, so they stay
                        // in the list during the load.
                        if (refresh) {
                            dataList.clear();
                        }
                        if (messages != null && !messages.isEmpty()) {
                            dataList.addAll(messages);
                        } else {
                            // An empty page while loading more onto a non-empty list toasts the
                            // loaded-all message; an empty refresh shows nothing.
                            if (!refresh && dataList.size() > 0) {
                                showToast(getString2(R.string.pulldownlistview_loaded_all));
                            }
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed refresh empties the list; a failed load-more keeps what was
                        // loaded.
                        if (refresh) {
                            dataList.clear();
                        }
                    }
                })
                .onTerminateDetach();
    }

    public void syncServiceMessage(final boolean refresh) {
        // Returns without a request when there is no uid or no network connection.
        if (uid == null) {
            return;
        }

        if (!Networks.getInstance().isNetConnected()) {
            return;
        }

        DisposableObserver<Boolean> disposableObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onNext(@NonNull Boolean result) {
                if (refresh && result) {
                    loadDataFromDB(false, true);
                }
            }
        };
        model.syncServiceMessage(uid, msgTypes, refresh).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        addDisposable(disposableObserver);

    }

    /**
     * Strips trailing zeros only from strings that match the decimal pattern and end in 0: "12.50"
     * becomes "12.5", "3.00" becomes "3." and then "3"; "120" and "-0.5" are returned as given.
     */
    public String trimNumberValue(String value) {
        if (StringUtils.isBlank(value)) {
            return value;
        }
        // 使用正则表达式判断是否为浮点数字
        if (value.matches("^-?[0-9]+\\.+[0-9]+$") && value.endsWith("0")) {
            if (value.indexOf(".") >= 0) {
                // 浮点型数字，使用正则表达式把末尾的零全部去掉
                value = value.replaceAll("0+?$", "");
                // 如果末尾是一个点，也一并去掉
                value = value.replaceAll("[.]$", "");
            }
        }
        return value;
    }
}
