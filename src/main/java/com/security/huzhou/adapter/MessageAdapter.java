/*
 * Shows each message's title and content, with a red dot marking unread ones.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.security.huzhou.R;
import com.security.huzhou.bean.MessageInfo;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * 消息adapter
 */
public class MessageAdapter extends EasyLVAdapter<MessageInfo.MessageData.ListMessagData> {

    public MessageAdapter(Context context, List<MessageInfo.MessageData.ListMessagData> list, int... layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, MessageInfo.MessageData.ListMessagData item_message) {

        holder.setText(R.id.msg_title, item_message.getTitle())
                .setText(R.id.msg_content, item_message.getContent());
        ImageView iv_status = holder.getView(R.id.msg_red_status);
        // isRead 0 shows the unread dot and 1 removes it with GONE; any other value leaves
        // visibility as it was, so a recycled row would keep the previous message's dot.
        int status = item_message.getIsRead();//已读或未读
        switch (status) {
            case 0:
                iv_status.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv_status.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
