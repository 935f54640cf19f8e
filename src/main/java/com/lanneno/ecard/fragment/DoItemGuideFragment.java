/*
 * Fills a guide page from the host activity's work information. Each entry of the map from
 * getWorkInfo(1) except "orderArray" becomes an inflated title and value row, and the header shows
 * the item name. Nothing is shown when the map is null.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.Map;
import java.util.Set;

@BindContentView(R.layout.fragment_do_item_guide)
public class DoItemGuideFragment extends BaseFragment {

    @BindView(id = R.id.ll_guide_info)
    private LinearLayout ll_guide_info;
    @BindView(id = R.id.tv_item_title,wordSize = 16)
    private TextView tv_item_title;

    @Override
    public void onLoad(Bundle bundle) {
        initData();
    }

    private void initData() {
        // The cast requires the fragment to be hosted by WorkGuideDetailActivity.
        WorkGuideDetailActivity activity = (WorkGuideDetailActivity)getActivity();
        Map<String, Object> base_info = activity.getWorkInfo(1);
        if (base_info!=null){
            Set<String> keys = base_info.keySet();
            // Rows appear in the key set's iteration order, which the map's type decides.
            for (String str : keys) {
                if (str.equals("orderArray")){
                    continue;
                }
                View contentInfo = View.inflate(getActivity(), R.layout.item_work_guide_base_layout, null);
                TextView baseInfoTitle = (TextView) contentInfo.findViewById(R.id.tv_base_info_title);
                TextView baseInfoContent = (TextView) contentInfo.findViewById(R.id.tv_base_info_value);
                baseInfoTitle.setText(str);
                Log.i("yxs----",str+"----->"+base_info.get(str));
                // A null value shows as empty text; any other value uses its toString.
                baseInfoContent.setText(base_info.get(str)==null?"":base_info.get(str).toString());
                ll_guide_info.addView(contentInfo);
            }

            // Set only when the map exists; a null name becomes empty text.
            tv_item_title.setText(activity.getItemName()==null?"":activity.getItemName());
        }
    }
}
