/*
 * Lists departments in a ListView with a letter header on the first row of each run of equal sort
 * letters. The header choice goes through the SectionIndexer methods, where a section is simply
 * the first character of a row's sort letters. The list is expected to be ordered by letter, so
 * that each letter's rows sit together.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.DeptListBean;

import java.util.List;

/**
 * 按拼音首字母分组的部门列表，每组第一行显示字母
 */
public class DepartmentSortAdapter extends BaseAdapter implements SectionIndexer {
    private final Context mContext;
    private final List<DeptListBean> mList;
    /**
     * false: a row never keeps a check mark, so a recycled row does not show an old one.
     */
    private boolean mNeedCheck = true;

    public DepartmentSortAdapter(Context context, List<DeptListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Only rows bound after the call see the new value; rows already on screen change once the
     * list redraws them, for example after notifyDataSetChanged.
     */
    public void setNeedCheck(boolean needCheck) {
        mNeedCheck = needCheck;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_list, parent, false);
        }
        DeptListBean bean = mList.get(position);
        TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
        tv_letter.setText(bean.getSortLetters());
        // Worked example with letters A, A, B: row 1 maps to section 'A', whose first row is 0, so
        // its header is hidden. Row 2 maps to 'B', whose first row is 2, so its header shows. Each
        // call scans from the top, which costs one linear pass per bound row.
        tv_letter.setVisibility(position == getPositionForSection(getSectionForPosition(position)) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_dept_name)).setText(bean.getName());
        if (!mNeedCheck) {
            convertView.findViewById(R.id.iv_dept_checked).setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The first row whose letter is section, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        // The first character is widened to int for the comparison, matching the value
        // getSectionForPosition returns.
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Sort letters must be non-null and non-empty, because charAt(0) is read without a check.
        return mList.get(position).getSortLetters().charAt(0);
    }
}
