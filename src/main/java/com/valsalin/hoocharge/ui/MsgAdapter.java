/*
 * List adapter for message-category rows; each row shows an icon, an unread badge, a label, a
 * formatted time and a description from a MsgItemEntity. Tapping a row of type 1001 to 1004 saves
 * that row's msgId as the matching last-read id in SPData for the cached user. It then opens
 * MessageActivity with that category's int array of message types. Rows of any other type do
 * nothing when tapped.
 */
package com.valsalin.hoocharge.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.adapter.BaseListAdapter;
import com.valsalin.hoocharge.common.adapter.ListViewHolder;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.MsgItemEntity;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.ui.user.MessageActivity;
import com.valsalin.hoocharge.util.DateUtils;

import java.util.Date;

/**
 * 消息list adapter
 */

public class MsgAdapter extends BaseListAdapter<MsgItemEntity> {

    @Override
    protected void bindItemView(ListViewHolder holder, final int position, Context context) {

        final MsgItemEntity item = datas.get(position);

        // Null entries collapse their row with GONE.
        if (null != item) {

            holder.getConverView().setVisibility(View.VISIBLE);

            ImageView iconView = (ImageView) holder.getItemView(R.id.iv_icon);
            TextView msgCountView = (TextView) holder.getItemView(R.id.tv_msg_count);
            TextView labelView = (TextView) holder.getItemView(R.id.tv_label);
            TextView timeView = (TextView) holder.getItemView(R.id.tv_time);
            TextView descView = (TextView) holder.getItemView(R.id.tv_desc);

            iconView.setImageResource(item.icon);

            // The badge appears only for counts above zero.
            if (item.unReadMsgCount <= 0) {
                msgCountView.setVisibility(View.GONE);
            } else {
                msgCountView.setVisibility(View.VISIBLE);
                msgCountView.setText(String.valueOf(item.unReadMsgCount));
            }

            Date d = item.time;

            // A missing time shows an empty string instead of being passed to DateUtils.
            timeView.setText(d == null ? "" : DateUtils.getMessageTime(d));
            labelView.setText(item.label);
            descView.setText(item.desc);

            holder.getConverView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each known category maps to a fixed int array sent as "extra_msg_type"; for
                    // example, type 1003 sends {1, 2} and records the notice last-read id.
                    final int[] types;

                    if (item.msgType == 1001) {
                        types = new int[] { 6 };
                        //设置为已读
                        if (UserMemoryCache.getInstance().getUid() != null && item.msgId != null) {
                            new SPData().saveLastReadActivityMsgId(UserMemoryCache.getInstance().getUid(), item.msgId);
                        }
                    } else if (item.msgType == 1002) {
                        types = new int[] { 0 };
                        //设置为已读
                        if (UserMemoryCache.getInstance().getUid() != null && item.msgId != null) {
                            new SPData().saveLastReadChargeMsgId(UserMemoryCache.getInstance().getUid(), item.msgId);
                        }
                    } else if (item.msgType == 1003) {
                        types = new int[] { 1, 2 };
                        if (UserMemoryCache.getInstance().getUid() != null && item.msgId != null) {
                            new SPData().saveLastReadNoticeMsgId(UserMemoryCache.getInstance().getUid(), item.msgId);
                        }
                    } else if (item.msgType == 1004) {
                        types = new int[] { 4, 5, 9 };
                        if (UserMemoryCache.getInstance().getUid() != null && item.msgId != null) {
                            new SPData().saveLastReadOtherMsgId(UserMemoryCache.getInstance().getUid(), item.msgId);
                        }
                    } else {
                        // Unknown types leave types null, so the check below neither saves nor
                        // navigates.
                        types = null;
                    }

                    if (types != null) {
                        Intent intent = new Intent(v.getContext(), MessageActivity.class);
                        intent.putExtra("extra_msg_type", types);
                        v.getContext().startActivity(intent);
                    }
                }
            });

        } else {
            holder.getConverView().setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg;
    }
}
