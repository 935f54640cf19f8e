/*
 * Lists the signed-in user's express mail records and lets one be opened to write a send message.
 * initData requests the list by user id and attaches an adapter that starts with no data.
 * onHttpSucceed hands a non-empty parsed list to the adapter; an empty result or a failure
 * switches to the no-content view. When the send screen returns RESULT_OK, the same request runs
 * again to refresh the list.
 */
package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.lanneno.ecard.ui.activity.user.WriteSendMessageActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

@BindContentView(R.layout.fragment_kuadi_email)
public class KuadiEmailFragment extends BaseFragment implements OnBaseHttpListener, UserWuLiuListAdapter.OnWriteSendClickListener {

    @BindView(id = R.id.lv_email_list)
    private ListView lv_email_list;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    private WuLiuListPresenter mWuLiuListPresenter;

    private UserWuLiuListAdapter mWuLiuAdapter;
    /**
     * Null until the first response, then replaced by each parsed response.
     */
    private List<UserKuaiDiBean> kuaiDiBeanList;

    @Override
    public void onLoad(Bundle bundle) {
        initData();
    }

    private void initData() {
        // A stored user must exist, since its id is read directly.
        UserInfoBean userBean = CommPersonMsg.getUserBean(getActivity());
        mWuLiuListPresenter = new WuLiuListPresenterImpl(getActivity(), this);

        // The same arguments are sent on reload in onActivityResult, so both requests match.
        mWuLiuListPresenter.getWuLiuList(userBean.getId() + "", "0", TagEnumUtils.KUAIDI_EMAIL.getStatenum());

        // The adapter is created before any data arrives, with this fragment as its write-send
        // listener.
        mWuLiuAdapter = new UserWuLiuListAdapter(getActivity(), kuaiDiBeanList, 0);
        lv_email_list.setAdapter(mWuLiuAdapter);
        mWuLiuAdapter.setOnWriteSendClickListener(this);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Every success is handled as the list response without checking the tag; the list request
        // is the only one this fragment sends.
        System.out.println(responseBean.getResult().toString() + "快递邮件列表");
        kuaiDiBeanList = GsonUtils.json2List(responseBean.getResult().toString(), UserKuaiDiBean.class);
        // A null or empty list shows the no-content view and leaves the adapter's data unchanged.
        if (kuaiDiBeanList != null && kuaiDiBeanList.size() > 0) {
            mWuLiuAdapter.setDataList(kuaiDiBeanList);
        } else {
            showContentPage(false);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        com.lanneno.fk.uikitlib.base.other.T.showShort(getActivity(), throwable.getMessage() + "!");
        showContentPage(false);
    }

    /**
     * Shows exactly one of the list and the no-content view.
     */
    public void showContentPage(boolean isShow) {
        lv_email_list.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWriteSend(UserKuaiDiBean kuaiDiBean) {
        Intent intent = new Intent();
        intent.setClass(getContext(), WriteSendMessageActivity.class);
        intent.putExtra("kuaidi", kuaiDiBean);
        // Request code 1001 ties the result back to onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return triggers the reload, and the presenter check skips it if
        // initData has not created one.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            UserInfoBean userBean = CommPersonMsg.getUserBean(getActivity());
            if (mWuLiuListPresenter != null) {
                mWuLiuListPresenter.getWuLiuList(userBean.getId() + "", "0", TagEnumUtils.KUAIDI_EMAIL.getStatenum());
            }
        }
    }
}
