package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.Map;

/**
 * 基本信息
 */
@BindContentView(R.layout.fragment_work_guide_base_info)
public class WorkGuideBaseInfoFragment extends BaseFragment {

    @BindView(id = R.id.ll_base_info)
    private LinearLayout ll_base_info;
    @BindView(id = R.id.tv_item_title,wordSize = 16)
    private TextView tv_item_title;


    @Override
    public void onLoad(Bundle bundle) {
        initData();
    }

    private void initData() {
        WorkGuideDetailActivity activity = (WorkGuideDetailActivity) getActivity();
        Map<String, Object> baseInfo = activity.getWorkInfo(0);
        if (baseInfo!=null){
            for (String key:baseInfo.keySet()){
                if (!key.equals("orderArray")) {
                    View view = View.inflate(getActivity(),R.layout.item_work_guide_base_layout,null);
                    TextView tv_base_info_title = (TextView) view.findViewById(R.id.tv_base_info_title);
                    TextView tv_base_info_value = (TextView) view.findViewById(R.id.tv_base_info_value);
                    tv_base_info_title.setText(key);
                    tv_base_info_value.setText(baseInfo.get(key)==null?"":baseInfo.get(key).toString());
                    ll_base_info.addView(view);
                }
            }
            tv_item_title.setText(activity.getItemName()==null?"":activity.getItemName());
        }
    }
}
