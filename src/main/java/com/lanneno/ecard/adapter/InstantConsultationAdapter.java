/*
 * Shows departments as clickable cells in a RecyclerView. Each bind attaches a listener that hands
 * that cell's DepartmentBean to the one registered OnItemClick.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.DepartmentBean;

import java.util.List;

/**
 * 即时会诊科室网格
 */
public class InstantConsultationAdapter extends RecyclerView.Adapter<InstantConsultationAdapter.ViewHolder> {
    private final Context mContext;
    private final List<DepartmentBean> mDeptList;
    private OnItemClick mOnItemClick;

    public InstantConsultationAdapter(Context context, List<DepartmentBean> deptList) {
        mContext = context;
        mDeptList = deptList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_instant_consultation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DepartmentBean departmentBean = mDeptList.get(position);
        holder.tv_dept_name.setText(departmentBean.getDeptName());
        // The listener field is read at click time, so setOnItemClickListener takes effect even
        // when called after the cells were bound. With no listener set, clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.clicked(departmentBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return mDeptList == null ? 0 : mDeptList.size();
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * The callback receives the bean itself, not its position.
     */
    public interface OnItemClick {
        void clicked(DepartmentBean departmentBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_dept_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_dept_name = (TextView) itemView.findViewById(R.id.tv_dept_name);
        }
    }
}
