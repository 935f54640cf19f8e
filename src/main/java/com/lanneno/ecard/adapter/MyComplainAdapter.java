/*
 * Complaint list with rows identical to MyAdviceAdapter. Its click interface extends
 * OnAdviceClick, so it fills the parent's one listener slot.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;

import com.lanneno.ecard.http.mvp.model.MyConsultBean;

import java.util.List;

/**
 * 我的投诉列表: 行与我的建议列表相同
 */
public class MyComplainAdapter extends MyAdviceAdapter {

    public MyComplainAdapter(Context context, List<MyConsultBean.ContentBean> dataList) {
        super(context, dataList);
    }

    public void setOnComplainClickLisener(OnComplainClick itemClick) {
        setOnAdviceClickLisener(itemClick);
    }

    public interface OnComplainClick extends OnAdviceClick {
    }
}
