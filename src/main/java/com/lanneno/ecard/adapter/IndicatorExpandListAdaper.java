/*
 * Feeds an ExpandableListView with service items as groups and each item's getSonRepo entries as
 * children, both drawn from one row layout. The group row shows an expand/collapse label only when
 * the item reports sub-items. The label text comes from mExpanded, which the adapter never changes
 * on its own, so the caller must report each group click through setIndicatorState.
 */
package com.lanneno.ecard.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ItemListBean;
import com.lanneno.ecard.utils.StringUtils;

import java.util.List;

/**
 * 办事指南事项列表: 有子事项的事项是可展开的分组, 自带展开/收起指示
 */
public class IndicatorExpandListAdaper extends BaseExpandableListAdapter {

    private List<ItemListBean.ContentBean> mItemBeanList;
    /**
     * 各分组是否展开
     */
    private SparseBooleanArray mExpanded = new SparseBooleanArray();

    public IndicatorExpandListAdaper(List<ItemListBean.ContentBean> itemBeanList) {
        mItemBeanList = itemBeanList;
    }

    public List<ItemListBean.ContentBean> getmItemBeanList() {
        return mItemBeanList;
    }

    /**
     * wasExpanded 是点击前的状态, 点击后取反
     */
    public void setIndicatorState(int groupPosition, boolean wasExpanded) {
        // Example: group 3 was collapsed, so wasExpanded is false and 3 maps to true, which turns
        // its label into 收起. notifyDataSetChanged then redraws the label.
        mExpanded.put(groupPosition, !wasExpanded);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mItemBeanList == null ? 0 : mItemBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ItemListBean.ContentBean> sons = mItemBeanList.get(groupPosition).getSonRepo();
        // A null sub-item list means zero children, so getChild is never asked about that group.
        return sons == null ? 0 : sons.size();
    }

    @Override
    public ItemListBean.ContentBean getGroup(int groupPosition) {
        return mItemBeanList.get(groupPosition);
    }

    @Override
    public ItemListBean.ContentBean getChild(int groupPosition, int childPosition) {
        return mItemBeanList.get(groupPosition).getSonRepo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only the child index, so they repeat across groups; hasStableIds returns false,
        // so the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemListBean.ContentBean bean = getGroup(groupPosition);
        View view = bindItem(bean, convertView, parent);
        TextView tv_indicator = (TextView) view.findViewById(R.id.tv_indicator);
        tv_indicator.setVisibility(bean.isHasSonRepo() ? View.VISIBLE : View.GONE);
        // Groups never put into mExpanded read as false and show 展开.
        tv_indicator.setText(mExpanded.get(groupPosition) ? "收起" : "展开");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = bindItem(getChild(groupPosition, childPosition), convertView, parent);
        view.findViewById(R.id.tv_indicator).setVisibility(View.GONE);
        // The 60-pixel left padding indents children under their group.
        view.setPadding(60, 0, 0, 0);
        return view;
    }

    private View bindItem(ItemListBean.ContentBean bean, View convertView, ViewGroup parent) {
        // A recycled view of either kind can be reused here, because groups and children inflate
        // the same layout.
        View view = convertView != null ? convertView : View.inflate(parent.getContext(), R.layout.item_work_guide_list, null);
        TextView tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
        TextView tv_item_organization = (TextView) view.findViewById(R.id.tv_item_organization);
        tv_item_name.setText(StringUtils.strFormat(parent.getContext(), R.string.workguideactivity_item_name, bean.getName()));
        tv_item_organization.setText(StringUtils.strFormat(parent.getContext(), R.string.workguideactivity_organization,
                bean.getEnforcementBody() == null ? "" : bean.getEnforcementBody()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
