/*
 * Shows OtherComplainListBean.ContentBean entries with a title, the question content and the reply
 * text, and opens ComplainDetailActivity with the whole entry on tap. toFunctionPage is the
 * launcher the click handler uses, and it works with any activity class and an optional bundle.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.ui.activity.ComplainDetailActivity;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.other.ViewUtils;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class ConsultationAskAdapter extends SingleTypeViewAdapter<OtherComplainListBean.ContentBean> {
    private TextView tv_question_title;
    private RelativeLayout rl_consultation_item;
    private RelativeLayout rl_asks;
    private TextView tv_asks;
    private TextView tv_answer;

    public ConsultationAskAdapter(Context context, List<OtherComplainListBean.ContentBean> dataList) {
        super(context, dataList);
    }

    /**
     * 跳转相应的功能页面
     *
     * @param bundle 用于传数据的bundle
     */
    public void toFunctionPage(Class clazz, Bundle bundle) {
        // Uses the base adapter's context; with a null bundle the intent carries no extras.
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void bindToView(int position, View view, final OtherComplainListBean.ContentBean contentBean) {
        tv_question_title = (TextView) view.findViewById(R.id.tv_question_title);
        rl_consultation_item = (RelativeLayout) view.findViewById(R.id.rl_consultation_item);
        rl_asks = (RelativeLayout) view.findViewById(R.id.rl_asks);
        tv_asks = (TextView) view.findViewById(R.id.tv_asks);
        tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        tv_asks.setText(contentBean.getContent());
        tv_answer.setText(contentBean.getRemarkContent());
        tv_question_title.setText(contentBean.getTitle());
        // The fixed margins are reapplied on every bind, so recycled rows keep the same spacing.
        ViewUtils.setViewMargin(tv_question_title, 0, 0, 0, 20);
        ViewUtils.setViewMargin(rl_asks, 0, 0, 0, 10);
        rl_consultation_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The entry goes in as a Serializable under the CONSULATATION key, which requires
                // ContentBean to implement Serializable.
                bundle.putSerializable(TagEnumUtils.CONSULATATION.getStatenum(), contentBean);
                toFunctionPage(ComplainDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_consultation_layout;
    }
}
