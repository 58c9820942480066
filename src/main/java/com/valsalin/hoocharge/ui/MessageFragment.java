/*
 * Shows the message center: a list of the latest message per type with unread badges, a looping
 * customer-service button, and a tip shown while a move-car record is pending. MessageVm owns the
 * message list and pushes change signals through the observer made in initViews, which calls the
 * adapter's notifyDataSetChanged. After each refresh the adapter sets the HomeActivity2 host's
 * message dot from shouldShowMsgDot. Becoming visible, via onStart or onHiddenChanged, refreshes
 * the view model and reloads the move-car record, and item taps require a login before opening a
 * page chosen by message type.
 */
package com.valsalin.hoocharge.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.LatestMsg;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.movecar.MoveCarUnHandleActivity;
import com.valsalin.hoocharge.ui.user.ServiceMessageActivity;
import com.valsalin.hoocharge.ui.user.UserLoginRegActivity;
import com.valsalin.hoocharge.util.ImageUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.im.MessageVm;
import com.valsalin.hoocharge.widget.AutoPlayImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class MessageFragment extends BaseFragment {

    private View rootView;
    private MessageAdapter adapter;
    private MessageVm messageVm;
    private LatestMsg latestMsg;
    private AutoPlayImageView customerView;
    private View moveCarTipView;

    /**
     * Data is refreshed only when the fragment becomes visible after initViews has created the
     * view model; page statistics start and end with each visibility change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && null != messageVm) {
            messageVm.refreshData(latestMsg);
            loadMoveCarRecord(false, true);
        }

        if (hidden) {
            StatisticsUtils.onPageEnd(StatisticsPageEnum.MESSAGE_PAGE.name);
        } else {
            StatisticsUtils.onPageStart(StatisticsPageEnum.MESSAGE_PAGE.name);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes only while the fragment is visible, so a hidden fragment that starts keeps its
        // data until onHiddenChanged shows it.
        if (isVisible() && null != messageVm) {
            messageVm.refreshData(latestMsg);
            loadMoveCarRecord(false, false);
        }
    }

    /**
     * The dot stays on while the customer-service animation is looping, and otherwise follows the
     * view model's invitation or unread state. messageVm must already exist, since it is
     * dereferenced without a check.
     */
    public boolean shouldShowMsgDot() {
        boolean isLoopPlaying = false;
        if (null != customerView) {
            isLoopPlaying = customerView.isLoopPlaying();
        }
        return isLoopPlaying ? isLoopPlaying : messageVm.hasInvitationOrUnReadCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. A reused view is first detached from
        // its old parent, because Android throws when a view that already has a parent is added to
        // another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_fragment, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews runs on every view creation, even with a reused root, and replaces the view
        // model, the adapter and the listeners.
        initViews(view);
    }

    /**
     * Treats the user as logged out when the cached uid is null or the token is blank. It then
     * opens the login screen and returns true so the caller skips its action.
     */
    private boolean redirectIfNotLoggedIn() {
        if (UserMemoryCache.getInstance().getUid() == null || StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
            Intent intent = new Intent(getActivity(), UserLoginRegActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears the host's message dot and lets the view model release its work before the view goes;
     * the cast requires the host to be HomeActivity2.
     */
    @Override
    public void onDestroyView() {
        ((HomeActivity2) getActivity()).setMessageDotVisibility(false);
        messageVm.onHostDestroyed();
        super.onDestroyView();
    }

    private void initViews(View view) {

        // Each signal from the view model redraws the list. The null check covers signals that
        // arrive before the adapter is assigned further down, and errors are ignored.
        DisposableObserver<Boolean> msgAdapterDataObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        addDisposable(msgAdapterDataObserver);
        messageVm = new MessageVm(msgAdapterDataObserver, null);

        ((TextView) view.findViewById(R.id.common_header_tv_title)).setText(R.string.home_map_message_center_title);
        View viewLine = view.findViewById(R.id.common_header_line);
        viewLine.setVisibility(View.VISIBLE);

        ListView listView = (ListView) view.findViewById(R.id.message_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Logged-out users are sent to login and the tap stops there; otherwise the tapped
                // item is handled by its type.
                if (!redirectIfNotLoggedIn()) {
                    LatestMsg latestMsg = adapter.getItem(position);
                    if(null != latestMsg)
                        handleMessageClick(latestMsg);
                }
            }
        });
        customerView = (AutoPlayImageView) view.findViewById(R.id.message_iv_customer);
        customerView.setPics(new int[] { R.drawable.home_msg_costumer1, R.drawable.home_msg_costumer2, R.drawable.home_msg_costumer3 });
        customerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening customer service also stops the loop, after which shouldShowMsgDot falls
                // back to the view model's state.
                QiyuManager.startService(v.getContext());
                if (null != customerView && customerView.isLoopPlaying()) {
                    customerView.stopPlay();
                }
            }
        });
        // The adapter keeps the list reference it receives here and never replaces it, so each
        // redraw shows whatever that list currently holds.
        adapter = new MessageAdapter(messageVm.getMessageList());
        listView.setAdapter(adapter);

        moveCarTipView = view.findViewById(R.id.tv_move_car_tip);
        moveCarTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tip fetches the record again with navigation on, so the
                // pending-record screen opens once the result arrives.
                loadMoveCarRecord(true, false);
            }
        });
    }

    /**
     * Fetches the latest move-car record through the view model and delivers it on the main
     * thread; hidden is passed straight to the view model. With navigate set, the pending-record
     * screen opens when the record has an rid. The tip shows only for a record with an rid and
     * status 1 and is hidden for any other record, while an error leaves it as it is.
     */
    private void loadMoveCarRecord(final boolean navigate, boolean hidden) {
        DisposableSingleObserver<MoveCarRecord> getLatestObserver = new DisposableSingleObserver<MoveCarRecord>() {

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onSuccess(@NonNull MoveCarRecord moveCarRecord) {
                // Each call creates a fresh observer, which takes itself out of the fragment's
                // disposables once it has a result or an error.
                removeDisposable(this);
                if (navigate && moveCarRecord.getRid() != null) {
                    MoveCarUnHandleActivity.goToMoveCarUnHandleActivity(getActivity(), moveCarRecord, false);
                }
                // The tip view is null until initViews runs; in that case only the navigation
                // above can happen.
                if (null == moveCarTipView) {
                    return;
                }
                if (moveCarRecord.getRid() != null && moveCarRecord.getStatus() != null && (moveCarRecord.getStatus() == 1)) {
                    if (moveCarTipView.getVisibility() != View.VISIBLE) {
                        moveCarTipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (moveCarTipView.getVisibility() != View.GONE) {
                        moveCarTipView.setVisibility(View.GONE);
                    }
                }
            }
        };
        messageVm.getLatestMoveCarRecord(hidden).observeOn(AndroidSchedulers.mainThread()).subscribe(getLatestObserver);
        addDisposable(getLatestObserver);
    }

    private void handleMessageClick(LatestMsg msg) {
        // Type 1 first saves the latest read message id, but only when the item has unread items,
        // a message id and a positive uid. Types other than 1 and 4 open nothing here. Unread
        // counts are then cleared for every type except 6, whose count getView keeps at 1.
        int msgType = msg.getType();

        switch (msgType) {
        case 1:
            // 客服消息，点击进入客服消息界面
            if (msg.getUnReadCount() > 0 && msg.getMsgId() != null && msg.getUid() > 0) {
                messageVm.saveReadServiceMessageId(msg.getUid(), msg.getMsgId());
            }
            Intent intent = new Intent(getActivity(), ServiceMessageActivity.class);
            startActivity(intent);
            break;
        case 4:
            // 公告
            WebActHelper.goToWebView(getActivity(), "https://web2.evstation.example/views/webview/v2/notice.html");
            break;
        }

        if (msg.getUnReadCount() > 0 && msgType != 6) {
            msg.setUnReadCount(0);
            messageVm.notifyDataSetChanged();

            // 客服和行程不需要更新到数据库
            if (msgType != 1 && msgType != 2)
                messageVm.updateMessageToDB(msg);
        }
    }

    /**
     * Its badge layouts are computed once in the constructor and shared by all rows.
     */
    private class MessageAdapter extends BaseAdapter {
        private List<LatestMsg> messages;

        private RelativeLayout.LayoutParams iconParams;
        private RelativeLayout.LayoutParams smallTipParams;
        private RelativeLayout.LayoutParams tipParams;
        private RelativeLayout.LayoutParams wideTipParams;

        private String invitationText;

        /**
         * Icon size comes from the group drawable, keeping WRAP_CONTENT for any dimension that is
         * missing or not positive. One item layout is inflated and measured with UNSPECIFIED
         * specs, and its natural height serves as the row height for badge placement. The result
         * is three badges: an 11dp dot, a 17dp square for counts, and a 25dp by 17dp one for the
         * capped count, which reuses the square's top margin because both are 17dp tall.
         */
        public MessageAdapter(List<LatestMsg> messages) {
            this.messages = messages;
            int[] iconSize = ImageUtils.getSize(R.drawable.home_msg_group);
            int iconWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
            if (null != iconSize && iconSize[0] > 0) {
                iconWidth = iconSize[0];
            }

            int iconHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
            if (null != iconSize && iconSize[1] > 0) {
                iconHeight = iconSize[1];
            }

            invitationText = AppContext.getInstance().getString(R.string.home_msg_invitation);
            iconParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            int smallTipSize = UIHelper.convertDpToPxInt(getActivity(), 11);
            int tipSize = UIHelper.convertDpToPxInt(getActivity(), 17);
            int wideTipWidth = UIHelper.convertDpToPxInt(getActivity(), 25);
            View convertView = View.inflate(getActivity(), R.layout.message_fragment_item, null);
            convertView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int imageHeight = convertView.getMeasuredHeight();

            smallTipParams = new RelativeLayout.LayoutParams(smallTipSize, smallTipSize);
            smallTipParams.leftMargin = computeLeftMargin(iconWidth, smallTipSize);
            smallTipParams.topMargin = computeTopMargin(imageHeight, iconHeight, smallTipSize);

            tipParams = new RelativeLayout.LayoutParams(tipSize, tipSize);
            tipParams.leftMargin = computeLeftMargin(iconWidth, tipSize);
            tipParams.topMargin = computeTopMargin(imageHeight, iconHeight, tipSize);

            wideTipParams = new RelativeLayout.LayoutParams(wideTipWidth, tipSize);
            wideTipParams.leftMargin = computeLeftMargin(iconWidth, wideTipWidth);
            wideTipParams.topMargin = tipParams.topMargin;
        }

        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public LatestMsg getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            // Positions double as item ids.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a ViewHolder kept in the row's tag; icon layout params are
            // set only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.message_fragment_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.message_iv_icon);
                holder.icon.setLayoutParams(iconParams);
                holder.tipView = (TextView) convertView.findViewById(R.id.message_tv_tip);
                holder.titleView = (TextView) convertView.findViewById(R.id.message_tv_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.message_tv_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.message_tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LatestMsg latestMsg = getItem(position);

            String title = latestMsg.getTitle();
            holder.titleView.setText(title == null ? "" : title);

            int msgType = latestMsg.getType();
            String content;
            // Type 6 rows always show the invitation text in place of their content.
            if (msgType == 6) {
                content = invitationText;
            } else {
                content = latestMsg.getContent();
            }
            holder.contentView.setText(content == null ? "" : content);

            String time = messageVm.parseItemTime(latestMsg.getTime());
            holder.timeView.setText(time == null ? "" : time);

            int iconId = messageVm.getItemPic(msgType);

            // Type 6 items have their unread count forced to 1 on the model itself, so they always
            // show a dot, and handleMessageClick never clears it.
            if (msgType == 6) {
                latestMsg.setUnReadCount(1);
            }
            int unReadCount = latestMsg.getUnReadCount();
            // Badge cases in order: type 6 shows a small dot, and any other row with no unread
            // items gets an invisible small badge, which still reserves its space. Types 5 and 7
            // show the count, so 7 appears in the 17dp square, while 100 or more switches to the
            // max-count string in the wide badge. All other unread rows show a small empty dot.
            if (msgType == 6) {
                holder.tipView.setText("");
                holder.tipView.setLayoutParams(smallTipParams);
                if (holder.tipView.getVisibility() != View.VISIBLE) {
                    holder.tipView.setVisibility(View.VISIBLE);
                }
            } else if (unReadCount <= 0) {
                holder.tipView.setText("");
                holder.tipView.setLayoutParams(smallTipParams);
                if (holder.tipView.getVisibility() != View.INVISIBLE) {
                    holder.tipView.setVisibility(View.INVISIBLE);
                }
            } else if (msgType == 5 || msgType == 7) {
                String strCount = null;
                if (unReadCount < 100) {
                    strCount = "" + unReadCount;
                } else {
                    strCount = AppContext.getInstance().getString(R.string.home_msg_max_count);
                }
                holder.tipView.setText(strCount);
                holder.tipView.setLayoutParams(unReadCount < 100 ? tipParams : wideTipParams);
                if (holder.tipView.getVisibility() != View.VISIBLE) {
                    holder.tipView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tipView.setText("");
                holder.tipView.setLayoutParams(smallTipParams);
                if (holder.tipView.getVisibility() != View.VISIBLE) {
                    holder.tipView.setVisibility(View.VISIBLE);
                }
            }

            // The icon background must be a GradientDrawable, as it is cast before its color is
            // set from the message type and the item's own background color.
            GradientDrawable background = (GradientDrawable) holder.icon.getBackground();
            background.setColor(messageVm.getItemBgColor(msgType, latestMsg.getBgColor()));
            // A remote icon is loaded only for type 5 items with a non-blank icon URL; every other
            // row passes a null URL and shows the local resource for its type.
            if (msgType != 5 || StringUtils.isBlank(latestMsg.getIconUrl())) {
                ImageHelper.displayImage(holder.icon, null, iconId);
            } else {
                ImageHelper.displayImage(holder.icon, latestMsg.getIconUrl(), iconId);
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Refreshing is skipped while canOperateUi() is false. After a refresh the host's
            // message dot is recomputed, so every view model signal also updates the dot.
            if (!canOperateUi()) {
                return;
            }
            super.notifyDataSetChanged();
            ((HomeActivity2) getActivity()).setMessageDotVisibility(shouldShowMsgDot());
        }

        /**
         * Holds a row's child views so recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {
            ImageView icon;
            TextView tipView;
            TextView titleView;
            TextView contentView;
            TextView timeView;
        }
    }

    /**
     * Centres the badge horizontally over the icon, then shifts it right by iconWidth / (2√2), the
     * horizontal offset of the 45° point on a circle of diameter iconWidth. The badge centre thus
     * lands near the icon's upper-right edge. For a 100px icon and a 30px badge: (100 − 30) / 2 +
     * 100 / 2.83 = 35 + 35.36, truncated to 70.
     */
    private int computeLeftMargin(float iconWidth, float itemWidth) {
        return (int) ((iconWidth - itemWidth) / 2 + iconWidth / (2 * Math.sqrt(2)));
    }

    /**
     * Centres the badge vertically in the row, then raises it by iconHeight / (2√2), the same 45°
     * offset as the left margin. For a 200px row, a 100px icon and a 30px badge: (200 − 30) / 2 −
     * 35.36 = 49.64, truncated to 49.
     */
    private int computeTopMargin(float linearLayoutHeight, float iconHeight, float itemHeight) {
        return (int) ((linearLayoutHeight - itemHeight) / 2 - iconHeight / (2 * Math.sqrt(2)));
    }
}
