package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.DeptServiceDetailAdapter;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.MainPagePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MainPagePresenterImpl;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页委办局
 */
@BindContentView(R.layout.fragment_department_service)
public class WeiDepartMentServiceFragment extends BaseFragment implements OnBaseHttpListener {
    @BindView(id = R.id.rv_fragment_dept)
    private RecyclerView rv_fragment_dept;


    private DeptServiceDetailAdapter mDetailAdapter;
    private List<DeptListBean> mDeptServiceList;
    private MainPagePresenter mainPagePresenter;

    @Override
    public void onLoad(Bundle bundle) {
                initData();
    }

    protected void initData() {
        mainPagePresenter = new MainPagePresenterImpl(getActivity(),this);

         mainPagePresenter.getWbj(TagEnumUtils.WBJ.getStatenum());
        //委办局基本信息
    }

    public static WeiDepartMentServiceFragment getInstance(int isShowWbj) {
        WeiDepartMentServiceFragment departmentServiceFragment = new WeiDepartMentServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isShow", isShowWbj);
        departmentServiceFragment.setArguments(bundle);
        return departmentServiceFragment;
    }


    /**
     * 得到部门数据
     * @param responseBean
     * @param requestTag
     */
    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (responseBean.isSuccess() && requestTag.equals(TagEnumUtils.WBJ.getStatenum())) {
            /*部门列表*/
            System.out.println("部门列表: " + responseBean.getResult().toString());
            mDeptServiceList = StringUtils.fromJsonList(responseBean.getResult().toString(), DeptListBean.class);

            if (mDeptServiceList == null) {
                mDeptServiceList = new ArrayList<>();
                mDeptServiceList.clear();
            }
            //管理器
            rv_fragment_dept.setLayoutManager(new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false));
            //添加分隔线
            rv_fragment_dept.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable(R.drawable.person_service_divider)));
            //适配器
            mDetailAdapter = new DeptServiceDetailAdapter(getActivity(),mDeptServiceList);
            rv_fragment_dept.setAdapter(mDetailAdapter);
        }
    }
    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {

    }


}
