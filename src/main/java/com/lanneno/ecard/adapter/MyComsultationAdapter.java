/*
 * Consultation list reusing MyAdviceAdapter's rows. setOnConsulationClickLisener fills the same
 * listener slot as the parent setter, so whichever call comes last wins.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;

import com.lanneno.ecard.http.mvp.model.MyConsultBean;

import java.util.List;

/**
 * 我的咨询列表: 行与我的建议列表相同
 */
public class MyComsultationAdapter extends MyAdviceAdapter {

    public MyComsultationAdapter(Context context, List<MyConsultBean.ContentBean> dataList) {
        super(context, dataList);
    }

    public void setOnConsulationClickLisener(OnConsulationClick itemClick) {
        setOnAdviceClickLisener(itemClick);
    }

    public interface OnConsulationClick extends OnAdviceClick {
    }
}
