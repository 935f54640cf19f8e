package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ItemDetailBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.ecard.utils.NumberChangeToChinese;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 申请条件
 */
@BindContentView(R.layout.fragment_work_guide_condition)
public class WorkGuideConditionFragment extends BaseFragment {

    @BindView(id = R.id.ll_condition_list)
    private LinearLayout ll_condition_list;
    @BindView(id = R.id.tv_item_title,wordSize = 16)
    private TextView tv_item_title;

    private List<ItemDetailBean.ConditionsBean> mConditions;

    @Override
    public void onLoad(Bundle bundle) {
        initData();
    }

    private void initData() {
        WorkGuideDetailActivity activity = (WorkGuideDetailActivity) getActivity();
        mConditions = activity.getWorkGuide().getConditions();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mConditions != null) {
            for (int i=0;i<mConditions.size();i++){
                ItemDetailBean.ConditionsBean conditionsBean = mConditions.get(i);
                TextView item = new TextView(getActivity());
                item.setGravity(Gravity.LEFT);
                item.setPadding(DensityUtils.dp2px(getActivity(),15),0,0,0);
                item.setTextColor(getResources().getColor(R.color.tv_color_three));
                item.setLineSpacing(14,1);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                item.setText("("+ NumberChangeToChinese.numberToChinese(i + 1)+")、"+conditionsBean.getContent());
                ll_condition_list.addView(item,layoutParams);
            }
        }
        if (mConditions==null){
            TextView item = new TextView(getActivity());
            item.setGravity(Gravity.LEFT);
            item.setPadding(DensityUtils.dp2px(getActivity(),15),0,0,0);
            item.setTextColor(getResources().getColor(R.color.tv_color_three));
            item.setLineSpacing(14,1);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            item.setText("无");
            ll_condition_list.addView(item,layoutParams);
        }
        tv_item_title.setText(activity.getItemName()==null?"":activity.getItemName());
    }
}
