/*
 * Fetches the department list once on load and shows it as a two-column grid. getInstance stores a
 * flag in the arguments, and initData passes it to the presenter request. onHttpSucceed builds the
 * grid when a successful response carries the DEPT_LIST tag. A failed request leaves the grid
 * without an adapter.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.DeptServiceDetailAdapter;
import com.lanneno.ecard.http.mvp.ApiUrls;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.DeptListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.DeptListPresenterImpl;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.fragment_department_service)
public class DepartmentServiceFragment extends BaseFragment implements OnBaseHttpListener {

    @BindView(id = R.id.rv_fragment_dept)
    private RecyclerView rv_fragment_dept;

    private DeptListPresenter mDeptListPresenter;

    /**
     * Parsed from the response and replaced by an empty list when parsing yields null, so the
     * adapter never gets null.
     */
    private List<DeptListBean> mDeptServiceList;
    private DeptServiceDetailAdapter mDetailAdapter;

    @Override
    public void onLoad(Bundle bundle) {
        initData();
    }

    /**
     * Stores the value under "isShow" for initData. A fragment created any other way has null
     * arguments, so initData would throw.
     */
    public static DepartmentServiceFragment getInstance(int isShowWbj) {
        DepartmentServiceFragment departmentServiceFragment = new DepartmentServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isShow",isShowWbj);
        departmentServiceFragment.setArguments(bundle);
        return departmentServiceFragment;
    }

    private void initData() {
        // Defaults to 0 when the key is absent.
        int isShow = getArguments().getInt("isShow",0);
        mDeptListPresenter = new DeptListPresenterImpl(getActivity(),this);
        // onHttpSucceed matches on the tag that comes back with the response.
        mDeptListPresenter.getDeptList("DEFAULT", "DEPT", ApiUrls.QH_CODE,isShow, TagEnumUtils.DEPT_LIST.getStatenum());
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Both the success flag and the tag must match before the grid is built.
        if (responseBean.isSuccess()){
            if (TagEnumUtils.DEPT_LIST.getStatenum().equals(requestTag)){
                System.out.println("部门列表: "+responseBean.getResult().toString());
                mDeptServiceList = GsonUtils.json2List(responseBean.getResult().toString(), DeptListBean.class);
                if (mDeptServiceList==null){
                    mDeptServiceList = new ArrayList<>();
                    mDeptServiceList.clear();
                }
                //为RecyclerView设置GridLayout的布局
                rv_fragment_dept.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                // The layout manager, divider and adapter are set only here, after the data
                // arrives.
                rv_fragment_dept.addItemDecoration(new DividerGridItemDecoration(getActivity(),
                        getResources().getDrawable(R.drawable.person_service_divider)));
                mDetailAdapter = new DeptServiceDetailAdapter(getActivity(),mDeptServiceList);
                rv_fragment_dept.setAdapter(mDetailAdapter);
            }
        }
    }

    /**
     * Failures are not reported.
     */
    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {

    }

}
