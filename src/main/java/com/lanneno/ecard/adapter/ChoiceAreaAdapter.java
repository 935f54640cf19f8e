/*
 * Binds ChoiceAreaModel items into item_choice_area_layout rows and sets only the area name text.
 * The row container and the select icon are looked up but left unchanged.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ChoiceAreaModel;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

public class ChoiceAreaAdapter extends SingleTypeViewAdapter<ChoiceAreaModel> {
    /**
     * These fields are reassigned on each bind and refer only to the last bound row.
     */
    private RelativeLayout rl_area_item;
    private TextView tv_area_name;
    private ImageView iv_select;

    public ChoiceAreaAdapter(Context context, List<ChoiceAreaModel> dataList) {
        super(context, dataList);

    }

    @Override
    public void bindToView(int position, View view, ChoiceAreaModel choiceAreaModel) {
        rl_area_item = (RelativeLayout) view.findViewById(R.id.rl_area_item);
        tv_area_name = (TextView) view.findViewById(R.id.tv_area_name);
        iv_select = (ImageView) view.findViewById(R.id.iv_select);
        tv_area_name.setText(choiceAreaModel.getName());
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_choice_area_layout;
    }
}
