/*
 * Shows at most twelve department menu entries from the main page data as tappable titles, each
 * opening one of two screens. The type string given at construction is passed on under the
 * function key, so one adapter class serves several menu kinds. clearData swaps in a new list and
 * redraws all rows. The cap of twelve is applied only in getItemCount, so entries past it are
 * never bound.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.main.MainPageBean;
import com.lanneno.ecard.ui.SecondDeptActivity;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import java.util.List;

public class DeptServiceMenuAdapter extends RecyclerView.Adapter<DeptServiceMenuAdapter.MyViewHolder> {

    private Context mContext;
    private List<MainPageBean.OrgnsBean> mMenuList;
    private String mType;

    public DeptServiceMenuAdapter(Context context, List<MainPageBean.OrgnsBean> beanList, String type) {
        this.mContext = context;
        this.mMenuList = beanList;
        this.mType = type;
    }

    /**
     * This replaces the list rather than emptying it; passing null leaves zero rows.
     */
    public void clearData(List<MainPageBean.OrgnsBean> dataList) {
        this.mMenuList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_main_fragment_dept_service, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MainPageBean.OrgnsBean menuBean = mMenuList.get(position);
        holder.tv_dept_menu_title.setText(menuBean.getName());
        holder.ll_dept_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An entry with isWeiBanju 1 opens SecondDeptActivity with no extras. Otherwise
                // WorkGuideActivity gets mType under the function key and the id as a decimal
                // string under "code".
                if (menuBean.getIsWeiBanju() == 1) {
                    intent.setClass(mContext, SecondDeptActivity.class);
                } else {
                    intent.setClass(mContext, WorkGuideActivity.class);
                    intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(), mType);
                    intent.putExtra("code", String.valueOf(menuBean.getId()));
                }
                mContext.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list gives 0, a list of 5 gives 5, and a list of 20 gives 12; positions 12 and up
        // are never requested.
        return mMenuList == null ? 0 : mMenuList.size() > 12 ? 12 : mMenuList.size();
    }


    /**
     * Caches the click-taking container and the title view once per created row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_dept_menu;
        private TextView tv_dept_menu_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_dept_menu = (LinearLayout) itemView.findViewById(R.id.ll_dept_menu);
            tv_dept_menu_title = (TextView) itemView.findViewById(R.id.tv_dept_menu_title);

        }
    }


}
