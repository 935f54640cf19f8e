/*
 * Binds message rows for the SingleTypeViewAdapter base: the title, body and date text, an unread
 * dot, and a click that reports the row position and the message to the registered listener.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MessageListBean;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

/**
 * 消息列表: 未读的消息显示红点, 点击交给 OnMessageItemClick
 */
public class MessageListAdapter extends SingleTypeViewAdapter<MessageListBean> {
    private OnMessageItemClick mOnMessageItemClick;

    public MessageListAdapter(Context context, List<MessageListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_message_list;
    }

    @Override
    public void bindToView(final int position, View cellView, final MessageListBean bean) {
        ((TextView) cellView.findViewById(R.id.tv_message_title)).setText(bean.getTitle());
        ((TextView) cellView.findViewById(R.id.tv_message_content)).setText(bean.getContent());
        ((TextView) cellView.findViewById(R.id.tv_message_date)).setText(bean.getCreateDate());
        // An isView of 0 shows the dot. Any other value hides it with INVISIBLE, which keeps its
        // space so the row layout does not shift.
        cellView.findViewById(R.id.view_unread).setVisibility(bean.getIsView() == 0 ? View.VISIBLE : View.INVISIBLE);
        // Position and bean are captured at bind time. The listener is read when the row is
        // clicked, so it may be set after binding.
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageItemClick != null) {
                    mOnMessageItemClick.onMessageClick(position, bean);
                }
            }
        });
    }

    public interface OnMessageItemClick {
        void onMessageClick(int pos, MessageListBean bean);
    }

    public void setOnMessageItemClick(OnMessageItemClick onMessageItemClick) {
        this.mOnMessageItemClick = onMessageItemClick;
    }
}
