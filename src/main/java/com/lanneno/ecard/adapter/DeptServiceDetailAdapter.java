/*
 * Shows department entries as tappable titles with the icon hidden, and each tap opens one of two
 * screens depending on the entry's flag. The constructor keeps the list it is given, and
 * getItemCount reads that list on demand, so edits to it appear once the RecyclerView is notified.
 * Each bind sets a new click listener that captures that row's entry, so a reused row opens the
 * entry it currently shows.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.ui.SecondDeptActivity;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import java.util.List;

public class DeptServiceDetailAdapter extends RecyclerView.Adapter<DeptServiceDetailAdapter.MyViewHolder> {

    private Context mContext;
    private List<DeptListBean> mMenuList;
    private boolean mIsNeedIcon;

    public DeptServiceDetailAdapter(Context context, List<DeptListBean> beanList) {
        this.mContext = context;
        this.mMenuList = beanList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item's root are not
        // applied against the RecyclerView; the row gets default layout params when attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_personal_service_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DeptListBean deptListBean = mMenuList.get(position);
        holder.tv_personal_service_title.setText(deptListBean.getName());
        // The icon is hidden on every bind, so no row of this list shows it.
        holder.iv_personal_service_icon.setVisibility(View.GONE);
        holder.ll_personal_service.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                // An isWeiBanju of exactly 1 opens SecondDeptActivity with no extras. Any other
                // value, including 0, opens WorkGuideActivity with the function key set to the
                // department-service value and the entry id as the "code" string; for example, id
                // 42 becomes "42".
                if (deptListBean.getIsWeiBanju() == 1) {
                    intent.setClass(mContext, SecondDeptActivity.class);
                } else {
                    intent.setClass(mContext, WorkGuideActivity.class);
                    intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(), TagEnumUtils.DEPT_SERVICE.getStatenum());
                    intent.putExtra("code", String.valueOf(deptListBean.getId()));
                }
                mContext.startActivity(intent);
            }

        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mMenuList == null ? 0 : mMenuList.size();
    }


    /**
     * Looks up the container, icon and title once per created view, so binds skip the view-tree
     * search.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_personal_service;
        private ImageView iv_personal_service_icon;
        private TextView tv_personal_service_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personal_service = (LinearLayout) itemView.findViewById(R.id.ll_personal_service);
            iv_personal_service_icon = (ImageView) itemView.findViewById(R.id.iv_personal_service_icon);
            tv_personal_service_title = (TextView) itemView.findViewById(R.id.tv_personal_service_title);

        }
    }


}
