/*
 * Lists the signed-in user's saved favourites and opens the detail page for the one tapped.
 * initData sends the list request only when the login check passes, using a user id from the
 * stored person data. Either way it binds an adapter built on the list, which is still unset at
 * that point. The reply arrives in onHttpSucceed, which takes or appends the items and hands the
 * list to the adapter. Taps come back from the adapter through its OnCollectClicked callback into
 * clicked, which passes the item's fields on as intent extras.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyCollectionAdapter;
import com.lanneno.ecard.http.mvp.model.CollecttionBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.GetCollectPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.GetCollectPresenterImpl;
import com.lanneno.ecard.ui.activity.office.WorkGuideDetailActivity;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.List;

/**
 * @describe 我的收藏
 */
@BindContentView(R.layout.activity_my_collection)
public class MyCollectionActivity extends BaseActivity implements MyCollectionAdapter
        .OnCollectClicked, OnBaseHttpListener {

    @BindView(id = R.id.rv_collect_list)
    private RecyclerView rv_collect_list;

    private MyCollectionAdapter mMyCollectionAdapter;

    private GetCollectPresenter mGetCollectPresenter;

    /**
     * Null until the first reply; the first reply's list becomes this field, and later replies are
     * appended to it.
     */
    private List<CollecttionBean.ContentBean> mCollectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //设置标题
        SimpleTitleBar mSimpleTitleBar = new SimpleTitleBar(this);

        mSimpleTitleBar.SetTitleText("我的收藏");

        mSimpleTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    private void initData() {

        //创建 Presenter
        mGetCollectPresenter = new GetCollectPresenterImpl(this, this);

        //判断是否登录
        if (IsFirstComeInUtils.getLoginStatus(this)) {

            String userId = CommPersonMsg.getPerosnMsg(this, 3);

            // The tag lets onHttpSucceed recognise this reply; "0" and "100" are sent as given.
            mGetCollectPresenter.getCollect(userId, "0", "100", TagEnumUtils.MY_COLLECT
                    .getStatenum());

        } else {

            T.showShort(this,getResources().getString(R.string.loginactivity_login_please));

        }

        //绑定数据
        rv_collect_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false));

        // The adapter starts out with mCollectList still null; rows appear only once onHttpSucceed
        // calls setDataList.
        mMyCollectionAdapter = new MyCollectionAdapter(this, mCollectList);

        rv_collect_list.setAdapter(mMyCollectionAdapter);

        // Registers this activity so that taps on a row reach clicked below.
        mMyCollectionAdapter.setOnGuideClickListener(this);
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {

        if (TagEnumUtils.MY_COLLECT.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString()+"收藏列表");

            CollecttionBean collecttionBean = GsonUtils.json2Class(responseBean.getResult()
                    .toString(), CollecttionBean.class);

            List<CollecttionBean.ContentBean> contentBeenList = collecttionBean.getContent();

            // Example: a first reply with 5 items becomes the list itself, and a later reply with
            // 3 more makes it 8.
            if (mCollectList == null) {

                mCollectList = contentBeenList;

            } else {

                mCollectList.addAll(contentBeenList);

            }

            mMyCollectionAdapter.setDataList(mCollectList);

        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Every failed request shows the same generic error text, whatever its tag.
        T.showShort(this,getResources().getString(R.string.comm_req_error));
    }

    @Override
    public void clicked(CollecttionBean.ContentBean collect) {

        Intent collectDetail = new Intent(this, WorkGuideDetailActivity.class);

        // The id is parsed to a long, so an id that isn't numeric throws NumberFormatException
        // before the page opens.
        collectDetail.putExtra("repoId", Long.parseLong(collect.getId()));

        collectDetail.putExtra("itemName", collect.getName());

        collectDetail.putExtra("orgnName", collect.getEnforcementBody());

        collectDetail.putExtra("organId", collect.getOrgnId());

        collectDetail.putExtra("isSupportSubscribe", collect.getIsSupportSubscribe());

        collectDetail.putExtra("canWebApplicate", collect.getCanWebApplicate());

        startActivity(collectDetail);
    }

}
