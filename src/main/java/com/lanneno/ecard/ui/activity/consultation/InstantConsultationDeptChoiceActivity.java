/*
 * Builds two two-column department grids for choosing an instant consultation department. One
 * comes from the deptChoice string array with every entry's isLine set to 1, the other from the
 * instant title array with isLine 0. Both grids share one divider drawable and send item taps back
 * to this activity through InstantConsultationAdapter.OnItemClick, and the clicked callback shows
 * the department name in a short toast. All setup runs in onCreate after setStatus.
 */
package com.lanneno.ecard.ui.activity.consultation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.InstantConsultationAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.DepartmentBean;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.ui.view.MyGridLayoutManager;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时会诊科室选择
 */
@BindContentView(R.layout.activity_instant_consultation_dept_choice)
public class InstantConsultationDeptChoiceActivity extends BackActivity implements InstantConsultationAdapter.OnItemClick {

    @BindView(id = R.id.rv_dept_online)
    private RecyclerView rv_dept_online;
    @BindView(id = R.id.rv_dept_outline)
    private RecyclerView rv_dept_outline;
    /**
     * Data for rv_dept_online; each entry has isLine 1.
     */
    private List<DepartmentBean> mOnLineDeptList;
    /**
     * Data for rv_dept_outline; each entry has isLine 0.
     */
    private List<DepartmentBean> mOutLineDeptList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        initData();
    }

    private void initData() {
        mOnLineDeptList = new ArrayList<>();
        mOutLineDeptList = new ArrayList<>();
        mOnLineDeptList.clear();
        mOutLineDeptList.clear();
        // Creates one DepartmentBean per array string, in array order; an empty array leaves the
        // online grid with no items.
        String[] dept = getResources().getStringArray(R.array.deptChoice);
        for (int i = 0; i < dept.length; i++) {
            DepartmentBean departmentBean = new DepartmentBean(dept[i],1);
            mOnLineDeptList.add(departmentBean);
        }
        String[] instant = getResources().getStringArray(R.array.instantconsultationdeptchoiceactivity_instant_title);
        for (int i = 0; i < instant.length; i++) {
            // Uses the no-argument constructor plus setters instead of the two-argument form
            // above, giving the same name and flag pair, here with isLine 0.
            DepartmentBean departmentBean = new DepartmentBean();
            departmentBean.setDeptName(instant[i]);
            departmentBean.setIsLine(0);
            mOutLineDeptList.add(departmentBean);
        }
        // This one Drawable instance is passed to the item decorations of both grids.
        Drawable drawable = getResources().getDrawable(R.drawable.list_divider);
        // Span count 2 places two items per row; for example, five departments fill three rows,
        // with one item in the last.
        rv_dept_online.setLayoutManager(new MyGridLayoutManager(this,2));
        rv_dept_online.addItemDecoration(new DividerGridItemDecoration(this, drawable));
        InstantConsultationAdapter onLineAdapter = new InstantConsultationAdapter(this,mOnLineDeptList);
        rv_dept_online.setAdapter(onLineAdapter);
        onLineAdapter.setOnItemClickListener(this);
        rv_dept_outline.setLayoutManager(new MyGridLayoutManager(this,2));
        rv_dept_outline.addItemDecoration(new DividerGridItemDecoration(this, drawable));
        InstantConsultationAdapter outLineAdapter = new InstantConsultationAdapter(this,mOutLineDeptList);
        rv_dept_outline.setAdapter(outLineAdapter);
        // Both adapters report to this same listener, so clicked() can tell the grids apart only
        // by the bean's isLine value.
        outLineAdapter.setOnItemClickListener(this);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.instantconsultationdeptchoiceactivity_title;
    }

    @Override
    public void clicked(DepartmentBean departmentBean) {
        Toast.makeText(this,departmentBean.getDeptName(),Toast.LENGTH_SHORT).show();
    }
}
