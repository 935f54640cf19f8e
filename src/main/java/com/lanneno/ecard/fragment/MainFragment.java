/*
 * Home screen. onLoad wires three service grids, the search box and two presenters, then loadData
 * shows the saved area and sends three tagged requests. Every reply comes back to onHttpSucceed,
 * which routes it by tag to the grids, the guide-video title or the convenience list. Taps on the
 * entry views go through one clicked switch. onActivityResult reloads after an area change, or
 * moves on to online appointment after login. The host must be MainActivity, because loadData
 * reads the area from its cache.
 */
package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.BusinessServiceMenuAdapter;
import com.lanneno.ecard.adapter.ConveniceServiceAdapter2;
import com.lanneno.ecard.adapter.DeptServiceMenuAdapter;
import com.lanneno.ecard.adapter.PersonalServiceMenuAdapter;
import com.lanneno.ecard.http.mvp.model.ChoiceAreaModel;
import com.lanneno.ecard.http.mvp.model.ConveniceServiceBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.main.MainPageBean;
import com.lanneno.ecard.http.mvp.presenter.ConveniceServicePresenter;
import com.lanneno.ecard.http.mvp.presenter.MainPagePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ConveniceServicePresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.MainPagePresenterImpl;
import com.lanneno.ecard.ui.activity.ArticalListActivity;
import com.lanneno.ecard.ui.activity.BannerContentActivity;
import com.lanneno.ecard.ui.activity.CentralIntroduceActivity;
import com.lanneno.ecard.ui.activity.ChoseAddressActivity;
import com.lanneno.ecard.ui.activity.GuideOperateActivity;
import com.lanneno.ecard.ui.activity.MainActivity;
import com.lanneno.ecard.ui.activity.beipiao.ComplainIdeaActivity;
import com.lanneno.ecard.ui.activity.beipiao.MyWantDoActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.office.OfficeServiceActivity;
import com.lanneno.ecard.ui.activity.office.OnLineAppointmentActivity;
import com.lanneno.ecard.ui.activity.office.SearchActivity;
import com.lanneno.ecard.ui.view.SearchView;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：搜索、区域、个人/法人/部门服务、便民服务及各功能入口
 */
@BindContentView(R.layout.fragment_main)
public class MainFragment extends BaseFragment implements OnBaseHttpListener {
    @BindView(id = R.id.tv_area)
    private TextView tv_area;
    @BindView(id = R.id.search_view)
    private SearchView search_view;
    @BindView(id = R.id.tv_guide_video)
    private TextView tv_guide_video;
    @BindView(id = R.id.rv_personal_service)
    private RecyclerView rv_personal_service;
    @BindView(id = R.id.rv_business_service)
    private RecyclerView rv_business_service;
    @BindView(id = R.id.rv_dept_service)
    private RecyclerView rv_dept_service;
    @BindView(id = R.id.rv_convenice_service)
    private RecyclerView rv_convenice_service;

    private MainPagePresenter mMainPagePresenter;
    private ConveniceServicePresenter mConveniceServicePresenter;
    private PersonalServiceMenuAdapter mPersonalAdapter;
    private BusinessServiceMenuAdapter mBusinessAdapter;
    private DeptServiceMenuAdapter mDeptAdapter;

    @Override
    public void onLoad(Bundle bundle) {
        // The three adapters start with no data; the main-page reply fills them later through
        // clearData.
        mPersonalAdapter = new PersonalServiceMenuAdapter(getActivity(), null, TagEnumUtils.PERSEN_SERVICE.getStatenum());
        mBusinessAdapter = new BusinessServiceMenuAdapter(getActivity(), null, TagEnumUtils.BUSINESS_SERVICE.getStatenum());
        mDeptAdapter = new DeptServiceMenuAdapter(getActivity(), null, TagEnumUtils.DEPT_SERVICE.getStatenum());
        // The personal and business grids use four columns, and the department grid uses three.
        rv_personal_service.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_personal_service.setAdapter(mPersonalAdapter);
        rv_business_service.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_business_service.setAdapter(mBusinessAdapter);
        rv_dept_service.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_dept_service.setAdapter(mDeptAdapter);
        // Only the layout manager is set here; the convenience adapter is created when its data
        // arrives.
        rv_convenice_service.setLayoutManager(new LinearLayoutManager(getActivity()));

        search_view.setHintText(R.string.mainfragment_hint);
        // Focusing the box opens SearchActivity rather than searching in place.
        search_view.setOnSearchGetFocus(new SearchView.OnSearchGetFocus() {
            @Override
            public void onSearchFocus() {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // Both presenters must exist before loadData, which calls them straight away.
        mMainPagePresenter = new MainPagePresenterImpl(getActivity(), this);
        mConveniceServicePresenter = new ConveniceServicePresenterImpl(getActivity(), this);
        // loadData runs once here; later reloads come only from a successful area choice in
        // onActivityResult.
        loadData();
    }

    /**
     * 显示当前区域并加载首页数据
     */
    private void loadData() {
        // The area is stored under "area_url" as a ChoiceAreaModel. With none saved, the label
        // keeps its layout text and the requests still run.
        ChoiceAreaModel area = (ChoiceAreaModel) ((MainActivity) getActivity()).getAcache().getAsObject("area_url");
        if (area != null) {
            tv_area.setText(area.getName());
        }
        // Each request carries its own tag, which onHttpSucceed uses to tell the replies apart,
        // since they may return in any order.
        mMainPagePresenter.getMainPageMessage(null, null, null, TagEnumUtils.MAIN_PAGE.getStatenum());
        mMainPagePresenter.getVideo(TagEnumUtils.BANNER_VIDEO.getStatenum());
        mConveniceServicePresenter.getService(TagEnumUtils.CONVENICE_LIST.getStatenum());
    }

    @BindClick({R.id.tv_area, R.id.iv_banner, R.id.tv_notice, R.id.tv_news, R.id.tv_central_introduce, R.id.tv_guide_video,
            R.id.tv_appointment, R.id.tv_want_do, R.id.tv_complain_idea, R.id.tv_personal_more, R.id.tv_business_more, R.id.tv_dept_more})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.tv_area://切换区域
                startActivityForResult(new Intent(getActivity(), ChoseAddressActivity.class), ValueEnumUtils.CHOSE_ADDRESS.getStatenum());
                break;
            case R.id.iv_banner://中心介绍
                startActivity(new Intent(getActivity(), BannerContentActivity.class));
                break;
            case R.id.tv_notice://通知公告
                startActivity(new Intent(getActivity(), ArticalListActivity.class).putExtra("type", "tzgg"));
                break;
            case R.id.tv_news://新闻动态
                startActivity(new Intent(getActivity(), ArticalListActivity.class).putExtra("type", "xwdt"));
                break;
            case R.id.tv_central_introduce:
                startActivity(new Intent(getActivity(), CentralIntroduceActivity.class));
                break;
            case R.id.tv_guide_video://办事指引视频
                startActivity(new Intent(getActivity(), GuideOperateActivity.class));
                break;
            case R.id.tv_appointment://在线预约, 预约要用到登录用户
                // When the user is not logged in, login opens for a result, and a successful login
                // leads to the appointment screen through onActivityResult.
                if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                    startActivity(new Intent(getActivity(), OnLineAppointmentActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
            case R.id.tv_want_do://我要办
                startActivity(new Intent(getActivity(), MyWantDoActivity.class));
                break;
            case R.id.tv_complain_idea://投诉建议
                startActivity(new Intent(getActivity(), ComplainIdeaActivity.class));
                break;
            case R.id.tv_dept_more:
                toOfficeService(0);
                break;
            case R.id.tv_personal_more:
                toOfficeService(1);
                break;
            case R.id.tv_business_more:
                toOfficeService(2);
                break;
        }
    }

    /**
     * 更多服务，position为OfficeServiceActivity的页签：0部门 1个人 2法人
     */
    private void toOfficeService(int position) {
        Intent intent = new Intent(getActivity(), OfficeServiceActivity.class);
        // The tab index travels under the POSITION_ITEM key.
        intent.putExtra(TagEnumUtils.POSITION_ITEM.getStatenum(), position);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //区域改变后按新地址重新加载
        if (requestCode == ValueEnumUtils.CHOSE_ADDRESS.getStatenum() && resultCode == Activity.RESULT_OK) {
            // Reloading refreshes the area label and repeats all three requests.
            loadData();
        } else if (requestCode == ValueEnumUtils.LOGIN.getStatenum() && resultCode == Activity.RESULT_OK) {
            // Completes the appointment tap that was sent to login first.
            startActivity(new Intent(getActivity(), OnLineAppointmentActivity.class));
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // A reply whose tag matches no branch is ignored.
        if (TagEnumUtils.MAIN_PAGE.getStatenum().equals(requestTag)) {
            MainPageBean mainPageBean = GsonUtils.json2Class(responseBean.getResult().toString(), MainPageBean.class);
            if (mainPageBean != null) {
                // Each grid receives its new list through clearData. A null MainPageBean from
                // parsing leaves all three grids as they were.
                mPersonalAdapter.clearData(mainPageBean.getGrList());
                mBusinessAdapter.clearData(mainPageBean.getFrList());
                mDeptAdapter.clearData(mainPageBean.getOrgns());
            }
        } else if (TagEnumUtils.BANNER_VIDEO.getStatenum().equals(requestTag)) {
            // The title is read only when the result is a JSON object holding a title field;
            // otherwise the label keeps its current text.
            if (responseBean.getResult().isJsonObject() && responseBean.getResult().getAsJsonObject().has("title")) {
                tv_guide_video.setText(responseBean.getResult().getAsJsonObject().get("title").getAsString());
            }
        } else if (TagEnumUtils.CONVENICE_LIST.getStatenum().equals(requestTag)) {
            //分类标题行后接该分类的服务
            List<ConveniceServiceBean.ChildsBean> serviceList = new ArrayList<>();
            // Worked example: category A with children a1 and a2, plus category B with null
            // children, flattens to [A, a1, a2, B]. The header entries are ChildsBean objects
            // carrying only a name.
            List<ConveniceServiceBean> categoryList = GsonUtils.json2List(responseBean.getResult().toString(), ConveniceServiceBean.class);
            if (categoryList != null) {
                for (ConveniceServiceBean category : categoryList) {
                    ConveniceServiceBean.ChildsBean title = new ConveniceServiceBean.ChildsBean();
                    title.setName(category.getName());
                    serviceList.add(title);
                    if (category.getChilds() != null) {
                        serviceList.addAll(category.getChilds());
                    }
                }
            }
            // A fresh adapter is set on every reply, so an empty or unparsed result shows an empty
            // list.
            rv_convenice_service.setAdapter(new ConveniceServiceAdapter2(getActivity(), serviceList));
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shows one toast for any failed request, whatever its tag; nothing already on screen is
        // cleared.
        Toast.makeText(getActivity(), throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }
}
