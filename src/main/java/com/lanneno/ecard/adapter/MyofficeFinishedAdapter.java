/*
 * Shows AppointListBean rows in a BaseAdapter, filling the item name, the department name and the
 * state name. It uses the same row layout as MyWorkItemAdapter and has no click handling. Row
 * views are reused through convertView, and their children are looked up again on each bind.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AppointListBean;
import com.lanneno.ecard.utils.StringUtils;

import java.util.List;

public class MyofficeFinishedAdapter extends BaseAdapter {

    private Context mContext;
    private List<AppointListBean> mDoItemList;

    /**
     * Leaves the list null, so getCount reports zero rows; no method in this class fills it later.
     */
    public MyofficeFinishedAdapter(Context context) {
        mContext = context;
    }

    public MyofficeFinishedAdapter(Context context, List<AppointListBean> doItemList) {
        mContext = context;
        mDoItemList = doItemList;
    }

    @Override
    public int getCount() {
        return mDoItemList == null ? 0 : mDoItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is passed in.
            convertView = View.inflate(mContext, R.layout.item_my_office_finished, null);
        }

        AppointListBean appointListBean = mDoItemList.get(position);
        TextView tv_matter_name_value = (TextView) convertView.findViewById(R.id.tv_matter_name_value);
        TextView tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        TextView tv_tv_matter_name_value = (TextView) convertView.findViewById(R.id.tv_tv_matter_name_value);

        tv_matter_name_value.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name,
                appointListBean.getRepoName()));

        tv_tv_matter_name_value.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization,
                appointListBean.getDeptName()));

        // A null state name shows as empty text.
        tv_state.setText(appointListBean.getStateName() == null ? "" : appointListBean.getStateName());

        return convertView;
    }
}
