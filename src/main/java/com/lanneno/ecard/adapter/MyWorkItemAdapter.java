/*
 * Fills a BaseAdapter with MyWorkItemBean rows, each showing the item name, the department and a
 * state text coloured by its numeric state. Row views are recycled through convertView, but the
 * child views are looked up again on every getView call. A tap on a row goes to the single
 * OnItemClickedListener set through setOnItemClicked, with the bean and position. setDataList
 * replaces the list and redraws.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.utils.StringUtils;

import java.util.List;

/**
 * 我的办件列表Item
 */

public class MyWorkItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyWorkItemBean> mDoItemList;

    public MyWorkItemAdapter(Context context, List<MyWorkItemBean> doItemList) {
        mContext = context;
        mDoItemList = doItemList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never reads it.
        return mDoItemList == null ? 0 : mDoItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow a bean when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; otherwise the old row is rebound in
        // place.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_office_finished, null);
        }

        final MyWorkItemBean workItemBean = mDoItemList.get(position);

        RelativeLayout rl_office_item = (RelativeLayout) convertView.findViewById(R.id.rl_office_item);//整个条目

        TextView tv_matter_name_value = (TextView) convertView.findViewById(R.id.tv_matter_name_value);//事项名称
        TextView tv_tv_matter_name_value = (TextView) convertView.findViewById(R.id.tv_tv_matter_name_value);//机构
        TextView tv_state = (TextView) convertView.findViewById(R.id.tv_state);//状态

        //对状态进行处理
        tv_state.setText(workItemBean.getState() == null ? "" : workItemBean.getState());
        // Only a non-null state recolours the text: numeric state 11 uses orange and any other
        // value uses blue. With a null state the text is empty and keeps the colour the recycled
        // view already had.
        if (workItemBean != null && workItemBean.getState() != null) {
            if (11 == workItemBean.getStateInteger())
                tv_state.setTextColor(mContext.getResources().getColor(R.color.line_color_orange));
            else
                tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_color_blue2));
        }

        tv_matter_name_value.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name,
                workItemBean.getRepoName()));
        tv_tv_matter_name_value.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization,
                workItemBean.getDepartment()));

        // The listener is attached again on each call so it captures this row's bean and position;
        // nothing happens if no listener is set.
        rl_office_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(workItemBean, position);
                }
            }
        });

        return convertView;
    }

    /**
     * 设置数据
     * @param dataList
     */
    public void setDataList(List<MyWorkItemBean> dataList) {
        // Replaces the reference, not the contents, then asks the list view to redraw.
        mDoItemList = dataList;
        notifyDataSetChanged();
    }

    private OnItemClickedListener mOnItemClickedListener;

    public void setOnItemClicked(OnItemClickedListener onItemClicked) {
        mOnItemClickedListener = onItemClicked;
    }

    public interface OnItemClickedListener {
        void onItemClicked(MyWorkItemBean workItemBean, int pos);
    }


}
