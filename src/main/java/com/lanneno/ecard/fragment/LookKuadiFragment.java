/*
 * Lists the materials the user has posted. onLoad builds the presenter and an empty adapter, and
 * every onResume asks the presenter for the current user's list. The reply arrives through the
 * OnBaseHttpListener callbacks, which fill the adapter and switch between the list and the
 * empty-state view.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.UserWuLiuListAdapter;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.model.UserKuaiDiBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WuLiuListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.WuLiuListPresenterImpl;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 已寄出的材料: 每行"查看物流"打开物流详情. 每次回到本页都重新加载, 刚填写运单的办件随即出现
 */
@BindContentView(R.layout.fragment_kuadi_email)
public class LookKuadiFragment extends BaseFragment implements OnBaseHttpListener {

    @BindView(id = R.id.lv_email_list)
    private ListView lv_email_list;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    private WuLiuListPresenter mWuLiuListPresenter;
    private UserWuLiuListAdapter mWuLiuAdapter;

    @Override
    public void onLoad(Bundle bundle) {
        mWuLiuListPresenter = new WuLiuListPresenterImpl(getActivity(), this);
        // Starts with no data; rows arrive in onHttpSucceed.
        mWuLiuAdapter = new UserWuLiuListAdapter(getActivity(), null, 1);
        lv_email_list.setAdapter(mWuLiuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoBean userBean = CommPersonMsg.getUserBean(getActivity());
        // Runs on every resume, not only the first, so the list is fetched again after returning
        // from any other screen. The request uses the stored user's id, turned into a string.
        mWuLiuListPresenter.getWuLiuList(userBean.getId() + "", "1", TagEnumUtils.KUAIDI_EMAIL.getStatenum());
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // No tag check is needed, because this fragment sends only one kind of request.
        List<UserKuaiDiBean> kuaiDiBeanList = GsonUtils.json2List(responseBean.getResult().toString(), UserKuaiDiBean.class);
        mWuLiuAdapter.setDataList(kuaiDiBeanList);
        // An empty or unparsed result shows the empty-state view instead of the list.
        showContentPage(kuaiDiBeanList != null && kuaiDiBeanList.size() > 0);
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        com.lanneno.fk.uikitlib.base.other.T.showShort(getActivity(), throwable.getMessage() + "!");
        // A failed request also switches to the empty view after the toast.
        showContentPage(false);
    }

    public void showContentPage(boolean isShow) {
        lv_email_list.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }
}
