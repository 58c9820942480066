/*
 * Shows a pull-to-refresh list of service messages filtered by the message types passed in the
 * fragment arguments. onViewCreated builds a ServiceMessageVm from those types, then initViews
 * wires a MessageAdapter to the view model's data list, reads stored messages and starts a server
 * sync. The adapter draws each message with one of two row layouts, chosen by msgType: system rows
 * assemble their text from template fields and the message's JSON data, and operate rows show a
 * title, content and an image taken from that data. Both row types slide sideways to reveal a
 * delete icon. Tapping it asks for confirmation, calls the view model to delete the message and
 * then redraws the list.
 */
package com.valsalin.hoocharge.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MessageTemplate;
import com.valsalin.hoocharge.entity.MessageTemplateField;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.user.ServiceMessageVm;
import com.valsalin.hoocharge.widget.PullDownListView;
import com.valsalin.hoocharge.widget.SlideView;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 服务消息页面Fragment
 */
public class ServiceMessageFragment extends BaseFragment {

    /**
     * Its load listener drives loadData: load-more reads the database only, while pull-down
     * refresh also resyncs from the server.
     */
    private PullDownListView listView;

    /**
     * Becomes the list's empty view only after a load finishes with a count of zero, and never
     * before.
     */
    private View emptyView;
    /**
     * Built in onViewCreated before initViews, because the adapter reads its data list and count;
     * it is torn down in onDestroyView.
     */
    private ServiceMessageVm viewModel;
    //监听页面，通知数据
    public interface NotifyDataChanged{
        void notifyDataChanged();
    }
    /**
     * 获取消息类型，未指定时为{-1}
     * @return 消息类型数组
     */
    private static int[] getMsgTypeArr(Bundle bundle){
        // A null bundle and a missing "msgType" key both end in the fallback, so the view model
        // always gets a non-null array.
        int[] arr = null;
        if(bundle!=null) {
            arr = bundle.getIntArray("msgType");
        }
        if(arr==null) {
            arr = new int[]{-1};
        }
        return arr;
    }
    /**
     * Created in initViews; the delete and load callbacks call notifyDataSetChanged on it to
     * redraw rows.
     */
    private MessageAdapter messageAdapter;

    /**
     * 删除消息
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both view holders store the message id as the delete icon's tag, so a message
            // without an id makes the click do nothing.
            final Long msgid = (Long) v.getTag();
            if (msgid == null) {
                return;
            }
            if(!canOperateUi()){
                return;
            }
            CommonDialog.OnConfirmListener cl = new CommonDialog.OnConfirmListener() {

                @Override
                public void onConfirm() {
                    // Checked again here because the confirmation arrives later, after the dialog
                    // has waited for the user.
                    if(!canOperateUi()){
                        return;
                    }
                    // The loading dialog is dismissed in both onComplete and onError, so a failed
                    // delete does not leave it on screen.
                    showLoadingDialog();
                    DisposableObserver ob = new DisposableObserver<BaseResponse>() {


                        @Override
                        public void onComplete() {
                            removeDisposable(this);
                            // The response body in onNext is ignored; completion alone triggers
                            // the redraw.
                            messageAdapter.notifyDataSetChanged();
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // Only HoochargeException messages reach the user as a toast; any
                            // other error just closes the loading dialog.
                            if (throwable instanceof HoochargeException) {
                                showToast(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onNext(@NonNull BaseResponse baseRespons) {

                        }
                    };
                    viewModel.deleteServiceMessage(msgid).subscribe(ob);
                    // Paired with the removeDisposable calls in onComplete and onError.
                    addDisposable(ob);
                }
            };
            // The listener cl runs only when the user confirms; cancelling leaves the message in
            // place.
            CommonDialog.showConfirmCancelDialog(getActivity(), null,
                    AppContext.getInstance().getString(R.string.charging_delete_message), null, null, cl);
        }


    };

    /**
     * A blank string gives null, and malformed JSON is logged and also gives null. Otherwise Gson
     * fills a raw HashMap, in which JSON numbers come back as Double, so a value of 5 later prints
     * as "5.0".
     */
    private Map<String, ?> parseMap(Gson gson,String json){
        if(StringUtils.isBlank(json)){
            return null;
        }
        Map<String, ?> map = null;
        try {
            map = gson.fromJson(json, HashMap.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Reads its count from the view model and its rows from the list it was given. It caches
     * formatters, pixel sizes and one Gson instance across all rows.
     */
    private class MessageAdapter extends BaseAdapter{
        /**
         * 底部填充
         */
        private int paddingBottom;
        /**
         * 数值文字大小
         */
        private int valueTextSize;

        /**
         * 内容默认文字大小
         */
        private int contentTextSize;
        /**
         * 说明默认文字大小
         */
        private int tipTextSize;

        /**
         * 滑动最小的左移距离
         */
        private int minLeftMargin;

        /**
         * Reused by every parseMap call made while binding rows.
         */
        private Gson gson;

        private Calendar calendar;
        /**
         * "HH:mm" is used for system row times, and "MM-dd" is used for day headers on days other
         * than today.
         */
        private SimpleDateFormat timeFormat;

        private SimpleDateFormat dateFormat;
        /**
         * “今天”文本，本地语言
         */
        private String todayText;

        //列表数据
        private List<Message> messages;

        /**
         * Maps a size in sp to its pixel value so each size is converted only once.
         */
        private Map<Integer,Integer> textSizeCache = new HashMap<>();
        public MessageAdapter(List<Message> messages){
            this.messages = messages;
            // 15dp serves as both the last row's bottom padding and the default value text size.
            // At a density of 2 that is 30px for each.
            paddingBottom = UIHelper.convertDpToPxInt(getActivity(),15);
            valueTextSize = paddingBottom;
            contentTextSize = UIHelper.convertDpToPxInt(getActivity(), 12);
            // Negative because the sliding row moves left; at a density of 3 this is -195px.
            // tipTextSize stays 0 here and is filled on the first system row bind.
            minLeftMargin = -1 * UIHelper.convertDpToPxInt(getActivity(),65);
            gson = new Gson();
            calendar = Calendar.getInstance();
            timeFormat = new SimpleDateFormat("HH:mm");
            dateFormat = new SimpleDateFormat("MM-dd");
            todayText = getString(R.string.user_charge_today);
        }


        /**
         * 获取操作型消息的视图（itemType==1）
         */
        private View getOperateView(int position,View convertView,ViewGroup parent){
            // getItemViewType keeps the two layouts apart, so a recycled view here is always an
            // operate row, with its holder stored in the tag.
            OperateViewHolder holder = null;
            if(convertView==null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_message_item_operate,null);
                holder = new OperateViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (OperateViewHolder) convertView.getTag();
            }
            Message message = getItem(position);
            holder.bindView(message,position);
            return convertView;

        }
        /**
         * Same recycle pattern as getOperateView, but for view type 0 and the system layout.
         */
        private View getSystemView(int position,View convertView, ViewGroup parent){
            SystemViewHolder holder = null;
            if(convertView==null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_message_item_system,null);
                holder = new SystemViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (SystemViewHolder) convertView.getTag();
            }
            Message message = getItem(position);
            holder.bindView(message,position);
            return convertView;
        }

        @Override
        public int getCount() {
            // The count comes from the view model rather than from messages.size().
            return viewModel.getCount();
        }

        @Override
        public Message getItem(int position) {
            // Positions outside 0..count-1 give null; for example, with a count of 3 only 0, 1 and
            // 2 return a message.
            if(position>=0 && position<=getCount() -1){
                return messages.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getViewTypeCount() {
            // Must match the two values returned by getItemViewType, which are 0 and 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // msgType 0, 1 or 2 maps to the system layout (0), and any other value maps to the
            // operate layout (1). For example, msgType 5 gives 1.
            Message message =messages.get(position);
            if(message.getMsgType()==0||message.getMsgType()==1||message.getMsgType()==2){
                return 0;
            }else{
                return 1;
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType){
                //系统消息
                case 0:
                    convertView = getSystemView(position,convertView,parent);
                    break;
                    //操作消息
                case 1:
                    convertView = getOperateView(position,convertView,parent);
                    break;
            }
            return convertView;
        }

        /**
         * 获取文字大小的像素值
         * @param textSizeDp 文字大小，单位为sp
         * @param defaultSize 默认文字大小
         * @return 文字大小的像素值，如果{@code textSizeDp}为空或小于等于0则返回默认文字大小
         */
        private int getTextSizePx(Integer textSizeDp,int defaultSize){
            // For example, a size of 14 is converted once and later calls read the cache. A null,
            // zero or negative size returns defaultSize without touching the cache.
            if(textSizeDp!=null && textSizeDp>0){
                Integer px =  textSizeCache.get(textSizeDp);
                if(px==null){
                    px = (int) UIHelper.convertSpToPx(getActivity(),textSizeDp);
                    textSizeCache.put(textSizeDp, px);
                }
                return px;
            }else{
               return defaultSize;
            }
        }

        /**
         * Appends the template's fields in list order and puts a blank line between entries once
         * the view already has text. The untitled "content" field shows the message's own content,
         * so it needs no message data. Every other field needs both a tip and a matching value in
         * the parsed message data.
         */
        private void appendTemplateFields(TextView textView,MessageTemplate template,Message message){
            // Parsed once per bind, before the loop, and shared by all fields of this message.
            Map<String, ?> map = parseMap(gson,message.getMsgData());

            List<MessageTemplateField> fieldList = template==null? null:template.getFieldList();
            // With no template or no fields nothing is appended, and the view keeps the empty text
            // the caller set.
            if (fieldList == null || fieldList.isEmpty()) {
                return;
            }
            for (MessageTemplateField tf : fieldList) {
                String keyName = tf.getTip();
                if(StringUtils.isBlank(keyName) && "content".equals(tf.getKey())
                        &&!StringUtils.isBlank(message.getContent())) {
                    //无说明的content字段，直接显示消息内容
                    if (textView.getText() != null &&!StringUtils.isBlank(textView.getText().toString())) {
                        textView.append("\n\n");
                    }
                    int textSize = getTextSizePx(tf.getTextSize(),contentTextSize);
                    CharSequence keySpannable = StringUtils.makeSpannableString(message.getContent() , textSize,
                            viewModel.getValueColor(tf.getColor()));
                    textView.append(keySpannable);
                    continue;
                }
                // Placed after the content case because that case does not need the map; when the
                // map is missing, only that case can add text.
                if(map == null || map.isEmpty()) {
                    continue;
                }
                // A missing key or a null value skips the field. Any other value is turned into a
                // string, so a Double value prints with its decimal part.
                String valueName =map.get(tf.getKey())==null?null:String.valueOf(map.get(tf.getKey()));

                //内容字段需要显示
                if(!StringUtils.isBlank(keyName) && !StringUtils.isBlank(valueName)) {
                    //已有内容时，需要换行
                    if (textView.getText() != null && textView.getText().toString()!=null && textView.getText().toString().length()>0) {
                        textView.append("\n\n");
                    }

                    int textSize = getTextSizePx(tf.getTipTextSize(),tipTextSize);
                    CharSequence keySpannable = StringUtils.makeSpannableString(keyName + "：", textSize,
                            viewModel.getTipColor(tf.getTipColor()));
                    textView.append(keySpannable);
                    //去除数值小数点后面的0
                    if (!TextUtils.equals("energy", tf.getKey())) {
                        valueName = viewModel.trimNumberValue(valueName);
                    }
                    // The tip falls back to tipTextSize (the content view's own size) and the
                    // value falls back to valueTextSize (15dp).
                    textSize = getTextSizePx(tf.getTextSize(),valueTextSize);

                    // The text shown is whatever hanleSpecialField returns for this key and value.
                    CharSequence valSpannable = StringUtils.makeSpannableString(viewModel.hanleSpecialField(tf.getKey(), valueName), textSize,
                            viewModel.getValueColor(tf.getColor()));
                    textView.append(valSpannable);
                }
            }
        }
        /**
         * 操作型消息的视图持有者
         */
        private class OperateViewHolder{
            SlideView slideView;
            View itemLayout;
            CardView cardBody;
            ImageView image;
            TextView titleText;
            TextView contentText;
            TextView timeText;
            ImageView deleteIcon;
            TextView dateText;
            public OperateViewHolder(View view){
                cardBody = view.findViewById(R.id.cv_body);
                image =  view.findViewById(R.id.iv_img);
                titleText =  view.findViewById(R.id.tv_title);
                contentText =  view.findViewById(R.id.tv_content);
                timeText =  view.findViewById(R.id.tv_time);
                deleteIcon =  view.findViewById(R.id.iv_delete);
                slideView = view.findViewById(R.id.slide_view);
                itemLayout = view.findViewById(R.id.ll_item);
                //仅在第一个item或跨天时才显示
                dateText = view.findViewById(R.id.tv_date);
            }
            /**
             * A day header appears on the first row, or when this message falls on a different day
             * from the previous one. For example, a message at 00:10 after one at 23:50 the day
             * before gets a header.
             */
            public void bindView(final Message message,int position){
                Date date = message.getMsgTime();
                if(date!=null){
                    calendar.setTime(date);
                }
                //判断是否需要显示
                boolean showDate = false;
                if(position==0){
                    showDate = true;
                }else if(date!=null){
                    // Safe to read because position is at least 1 here, so the previous row
                    // exists.
                    Date preDate = MessageAdapter.this.getItem(position-1).getMsgTime();
                    //不是同一天才显示
                    showDate = !(preDate!=null && DateUtils.isSameDay(date,preDate));
                }
                //第一个位置或者和上一个消息不是同一天时，显示日期
                if(showDate && date!=null){
                    // Today shows the localized "today" text; any other day is formatted as
                    // month-day, such as "03-07".
                    dateText.setText(android.text.format.DateUtils.isToday(date.getTime())?todayText:dateFormat.format(date));
                    dateText.setVisibility(View.VISIBLE);
                }else{
                    dateText.setVisibility(View.GONE);
                }

                titleText.setText(message.getTitle()==null?"":message.getTitle());
                contentText.setText(message.getContent()==null?"":message.getContent());
                // Operate rows format their time with DateUtils.getMessageTime, while system rows
                // use the adapter's "HH:mm" format.
                timeText.setText(message.getMsgTime()!=null?DateUtils.getMessageTime(message.getMsgTime()):"");
                //设置图标
                try {
                    // Any failure, such as missing data or no "img" key, clears the icon.
                    JSONObject jb = new JSONObject(message.getMsgData());
                    ImageHelper.displayImage(image,jb.getString("img"));
                } catch (Exception e) {
                    ImageHelper.displayImage(image,null);
                }
                // Only the last row gets a 20dp bottom margin. The else branch resets it because
                // recycled rows may have been last before.
                LinearLayout.LayoutParams llp =(LinearLayout.LayoutParams) cardBody.getLayoutParams();
                if(position==messages.size()-1){
                    llp.bottomMargin = ScreenUtils.dip2px(cardBody.getContext(),20);
                }else{
                    llp.bottomMargin = 0;
                }
                FrameLayout.LayoutParams slp = (FrameLayout.LayoutParams) itemLayout.getLayoutParams();
                // Margins are cleared on each bind so a recycled row starts from its unshifted
                // position.
                slp.leftMargin = 0;
                slp.rightMargin = 0;

                itemLayout.setLayoutParams(slp);
                //消息id无效时，不可滑动
                slideView.setCanSlide(message==null || message.getMsgid()==null || message.getMsgid()==-1?false:true)
                        .setMinLeftMagin(minLeftMargin)
                        .setClickSlideChildListener(new SlideView.ClickSlideChildListener() {
                            @Override
                            public void onClick(View childView) {
                                // Stays empty if msgData is missing, is not JSON or has no "link"
                                // key, and an empty link opens nothing.
                                String targetLink = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(message.getMsgData());
                                    targetLink = jsonObject.getString("link");
                                } catch (Exception e) {

                                }
                                if(!TextUtils.isEmpty(targetLink)) {
                                    SchemeUtils.openScheme(childView.getContext(), targetLink);
                                }
                            }
                        }).setSlideChild(itemLayout);
                //显示删除图标
                deleteIcon.setTag(message.getMsgid());
                // Shares the fragment's delete listener, which reads the id back from the tag.
                deleteIcon.setOnClickListener(deleteClickListener);
            }

        }

        private class SystemViewHolder{
            /**
             * Kept so bindView can set the bottom padding on the whole row.
             */
            private View itemView;
            ImageView deleteIcon;
            SlideView slideView;
            TextView dateText;
            ImageView icon;
            TextView titleText;
            TextView timeText;
            TextView contentText;
            View itemLayout;
            public SystemViewHolder(View view){
                itemView = view;
                deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
                slideView = view.findViewById(R.id.slide_view);
                dateText = view.findViewById(R.id.tv_date);
                icon = view.findViewById(R.id.iv_icon);
                titleText = view.findViewById(R.id.tv_title);
                titleText = view.findViewById(R.id.tv_title);
                timeText = view.findViewById(R.id.tv_time);
                contentText = view.findViewById(R.id.tv_content);
                itemLayout = view.findViewById(R.id.ll_item);

            }
            public void bindView(final Message message,int position){
                // Fills the shared tip size, in pixels, from the first bound system row's content
                // view, and keeps it for every later row.
                if(tipTextSize<=0){
                    tipTextSize =(int) contentText.getTextSize();
                }
                Date date = message.getMsgTime();
                if(date!=null){
                    calendar.setTime(date);
                }
                //判断是否需要显示
                boolean showDate = false;
                if(position==0){
                    showDate = true;
                }else if(date!=null){
                    Date preDate = MessageAdapter.this.getItem(position-1).getMsgTime();
                    //不是同一天才显示
                    showDate = !(preDate!=null && DateUtils.isSameDay(date,preDate));
                }
                //第一个位置或者和上一个消息不是同一天时，显示日期
                if(showDate && date!=null){
                    dateText.setText(android.text.format.DateUtils.isToday(date.getTime())?todayText:dateFormat.format(date));
                    dateText.setVisibility(View.VISIBLE);
                }else{
                    dateText.setVisibility(View.GONE);
                }

                String title = message.getTitle();
                titleText.setText(title==null?"":title);
                timeText.setText(date==null?"":timeFormat.format(date));
                // A null template gives no icon and no field text; a blank icon URL clears the
                // image so a recycled row keeps no old icon.
                MessageTemplate template = viewModel.getTemplate(message);
                String iconUrl = template==null?null:template.getIcon();

                if(StringUtils.isBlank(iconUrl)){
                    ImageHelper.displayImage(icon,null);
                }else{
                    ImageHelper.displayImage(icon, iconUrl);
                }
                // Cleared first because appendTemplateFields only appends, and a recycled view
                // would otherwise still hold the previous message's text.
                contentText.setText("");
                appendTemplateFields(contentText,template,message);
                deleteIcon.setTag(message.getMsgid());
                deleteIcon.setOnClickListener(deleteClickListener);

                // Bottom padding is 15dp on the last row and 0 on every other row.
                itemView.setPadding(itemView.getPaddingLeft(),itemView.getPaddingTop(),itemView.getPaddingRight(),
                        (position==getCount() -1?paddingBottom:0));
                FrameLayout.LayoutParams slp = (FrameLayout.LayoutParams) itemLayout.getLayoutParams();
                slp.leftMargin = 0;
                slp.rightMargin = 0;

                itemLayout.setLayoutParams(slp);
                slideView.setCanSlide(message==null || message.getMsgid()==null || message.getMsgid()==-1?false:true)
                        .setMinLeftMagin(minLeftMargin)
                        .setClickSlideChildListener(new SlideView.ClickSlideChildListener() {
                            @Override
                            public void onClick(View view) {
                                // Stays -1 unless msgData is valid JSON with an integer
                                // "appLinkType". Only the value 1 does anything: it opens the
                                // recharge web page with its header hidden.
                                int appLinkType=-1;
                                try {
                                    JSONObject messageData = new JSONObject(message.getMsgData());
                                    appLinkType = messageData.getInt("appLinkType");

                                } catch (Exception e) {

                                }
                                if(appLinkType == 1){
                                    //跳转充值页面
                                    WebActHelper.goToWebView(view.getContext(),WebActHelper.setHeadHide("https://web2.company.example/v3/recharge.html"));
                                }
                            }
                        }).setSlideChild(itemLayout);

            }
        }
    }
    /**
     * When msgType is null no arguments are set, and getMsgTypeArr then falls back to {-1}.
     */
    public static ServiceMessageFragment newInstance(final int[] msgType){
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        if(msgType!=null){
            Bundle bundle = new Bundle();
            bundle.putIntArray("msgType",msgType);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * Needs viewModel to be set already, since the adapter is built from its data list.
     */
    private void initViews(View v){
        listView = (PullDownListView)v.findViewById(R.id.charging_lv);
        emptyView = v.findViewById(R.id.empty_view);
        messageAdapter = new MessageAdapter(viewModel.getDataList());
        listView.setAdapter(messageAdapter);

        listView.setOnLoadDataListener(new PullDownListView.OnLoadDataListener() {
            @Override
            public void onLoadMore() {
                loadData(true,false);
            }

            @Override
            public void onRefresh() {
                loadData(true,true);
                // A pull-down refresh passes false to the sync, while the first load in initViews
                // passes true.
                viewModel.syncServiceMessage(false);
            }
        });
        //直接从数据库读取
        loadData(true,true);
       //从服务器同步数据
        viewModel.syncServiceMessage(true);
    }
    /**
     * When loadDataFromDB returns null, no observer is made and finishLoadData is not called.
     */
    private void loadData(boolean showAnimate,final boolean retainPosition){
        Single<List<Message>> observable = viewModel.loadDataFromDB(showAnimate,retainPosition);
        if(observable!=null){
            DisposableSingleObserver<List<Message>> observer = new DisposableSingleObserver<List<Message>>() {


                @Override
                public void onError(@NonNull Throwable throwable) {
                    removeDisposable(this);
                    // The getEmptyView check means the empty view is attached only once, on the
                    // first empty result.
                    if(messageAdapter.getCount()<=0 && listView.getEmptyView()==null) {
                        listView.setEmptyView(emptyView);
                    }

                    // On error the rows are redrawn only when retainPosition is set; the success
                    // path always redraws them.
                    if(retainPosition) {
                        //保持位置的情况下通知数据
                        messageAdapter.notifyDataSetChanged();
                    }
                    // Called on both outcomes so the list's loading state ends.
                    finishLoadData();

                }

                @Override
                public void onSuccess(@NonNull List<Message> messages) {
                    removeDisposable(this);
                    if(messageAdapter.getCount()<=0 && listView.getEmptyView()==null) {
                        listView.setEmptyView(emptyView);
                    }
                    messageAdapter.notifyDataSetChanged();
                    finishLoadData();
                }
            };
            observable.subscribe(observer);
            addDisposable(observer);

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment system adds the view itself.
        return inflater.inflate(R.layout.service_message_fragment,container,false);
    }

    @Override
    public void onDestroyView() {
        // The view model is shut down before super.onDestroyView runs.
        viewModel.onHostDestroyed();
        viewModel.release();
        super.onDestroyView();
    }

    private void finishLoadData(){

        listView.onLoadDataComplete();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        //服务消息
        viewModel  = new ServiceMessageVm(getMsgTypeArr(bundle));
        initViews(view);
    }
}
