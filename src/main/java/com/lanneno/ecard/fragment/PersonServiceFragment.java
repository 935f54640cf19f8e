/*
 * Shows the personal-service topics as a two-column grid. onLoad asks PersonBusinessPresenterImpl
 * for the list, passing the target from serveTarget() and the type from serviceType(). The
 * presenter answers through this fragment's OnBaseHttpListener callbacks with a request tag.
 * onHttpSucceed builds the grid only when that tag equals serviceType(). Subclasses can override
 * serveTarget() and serviceType() to reuse the same screen and adapter for another target or list
 * type.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.PersonalServiceDetailAdapter;
import com.lanneno.ecard.http.mvp.ApiUrls;
import com.lanneno.ecard.http.mvp.model.PersonBusinessBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.PersonBusinessPresenterImpl;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 个人服务: 服务主题两列网格, 点开是该主题的事项
 */
@BindContentView(R.layout.fragment_department_service)
public class PersonServiceFragment extends BaseFragment implements OnBaseHttpListener {

    /**
     * Bound by the BindView id instead of findViewById, and touched only in onHttpSucceed, after
     * data has arrived.
     */
    @BindView(id = R.id.rv_fragment_dept)
    private RecyclerView rv_fragment_dept;

    @Override
    public void onLoad(Bundle bundle) {
        // A new presenter is created on each load and not kept in a field; the result comes back
        // only through the two callbacks below.
        new PersonBusinessPresenterImpl(getActivity(), this).getList(serveTarget(), serviceType());
    }

    /**
     * 服务对象: 个人
     */
    protected String serveTarget() {
        return ApiUrls.GR;
    }

    /**
     * 事项列表页的功能类型, 也作请求标记
     */
    protected String serviceType() {
        return TagEnumUtils.PERSEN_SERVICE.getStatenum();
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses with any other tag are ignored, so a subclass that changes serviceType()
        // reacts only to its own list.
        if (serviceType().equals(requestTag)) {
            // The result object is turned back into a JSON string and then parsed as a list of
            // PersonBusinessBean.
            List<PersonBusinessBean> list = GsonUtils.json2List(responseBean.getResult().toString(), PersonBusinessBean.class);
            // The layout manager, divider and adapter are all set only once data is present: two
            // columns, vertical scrolling, not reversed.
            rv_fragment_dept.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
            rv_fragment_dept.addItemDecoration(new DividerGridItemDecoration(getActivity(),
                    getResources().getDrawable(R.drawable.person_service_divider)));
            // serviceType() is passed on so the adapter knows which list type its items belong to.
            rv_fragment_dept.setAdapter(new PersonalServiceDetailAdapter(getActivity(), list, serviceType()));
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {

    }
}
