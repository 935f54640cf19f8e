/*
 * Draws rows of title, organisation name and date for consult-style records, and reports a tapped
 * row with its position to one OnAdviceClick. The complaint and consultation adapters subclass it
 * and only add typed setters for that same listener.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MyConsultBean;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

/**
 * 我的建议列表 (投诉、咨询列表同此)
 */
public class MyAdviceAdapter extends SingleTypeViewAdapter<MyConsultBean.ContentBean> {

    private OnAdviceClick mItemClick;

    public MyAdviceAdapter(Context context, List<MyConsultBean.ContentBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(final int position, View view, final MyConsultBean.ContentBean contentBean) {
        ((TextView) view.findViewById(R.id.tv_my_consult_title)).setText(contentBean.getTitle());
        ((TextView) view.findViewById(R.id.tv_my_consult_dept)).setText(contentBean.getOrgnName());
        ((TextView) view.findViewById(R.id.tv_my_consult_time)).setText(contentBean.getInteractDate());
        // The listener is read at click time, so replacing it through setOnAdviceClickLisener also
        // affects rows already bound. With none set, taps do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onItemClick(contentBean, position);
                }
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_my_consult;
    }

    public void setOnAdviceClickLisener(OnAdviceClick itemClick) {
        mItemClick = itemClick;
    }

    public interface OnAdviceClick {
        void onItemClick(MyConsultBean.ContentBean contentBean, int pos);
    }
}
