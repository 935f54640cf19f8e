/*
 * Shows the signed-in user's consultations as a paged list with pull-to-refresh and load-more,
 * where the list request passes "1" as its third argument, and opens a details screen for a tapped
 * row. onLoad builds the presenters and asks for the first window of rows. Each reply comes back
 * through onHttpSucceed or onHttpFailed, which move the mStart/mEnd window forward and either
 * replace or extend the shared row list. mIsRefresh and mIsLoading together gate loadMore, so at
 * most one page request is pending and none runs during a refresh.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyComsultationAdapter;
import com.lanneno.ecard.http.mvp.model.MyConsultBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.MyConsultListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MyConsultListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyConsultativeDetailsActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 我的已完成咨询
 */

@BindContentView(R.layout.fragment_my_consultative)
public class MyConsultativeFinishedFragment extends BaseFragment implements LoadMoreListener, MyComsultationAdapter.OnConsulationClick, OnBaseHttpListener {
    @BindView(id = R.id.lv_consultation_list)
    private ListView lv_consultation_list;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id =R.id.rl_no_content)
    private RelativeLayout rl_no_content;
    private MyComsultationAdapter mConsultationAdapter;
    private MyConsultListPresenter mMyConsultListPresenter;
    /**
     * Null until the first reply adopts the parsed list. After that, this same list object is
     * cleared on refresh and appended to on each page.
     */
    private List<MyConsultBean.ContentBean> mConsultationList;
    private UserInfoBean mUserBean;
    /**
     * Window passed to the next request. After each reply mStart is the number of rows held and
     * mEnd is mStart plus 30.
     */
    private long mStart=0;
    private  long mEnd=30;
    /**
     * True from initData and from each pull-to-refresh until a list reply succeeds. While it is
     * true, the reply replaces the rows and loadMore does nothing, so if the first request fails,
     * paging stays off until a refresh succeeds.
     */
    private boolean mIsRefresh;
    // True while a next page is requested, so reaching the bottom again asks for it only once.
    private boolean mIsLoading;
    private ListViewLoadMorePresenter mLoadMorePresenter;

    @Override
    public void onLoad(Bundle bundle) {
        initData();
        initRefresh();
    }

    private void initData() {
        mIsRefresh=true;
        mLoadMorePresenter=new ListViewLoadMorePresenter(lv_consultation_list,null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar),this);
        mMyConsultListPresenter=new MyConsultListPresenterImpl(getActivity(),this);
        // The user id used by every request comes from stored profile JSON, parsed once here and
        // reused afterwards.
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(getActivity(),0), UserInfoBean.class);
        // Asks for the window 0 to 30. mIsRefresh was set just above, so this reply is handled as
        // a refresh.
        mMyConsultListPresenter.getMyConsultList("2",mUserBean.getId()+"","1",mStart,mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
        // mConsultationList is still null here; rows reach the adapter through setDataList once a
        // reply arrives.
        mConsultationAdapter=new MyComsultationAdapter(getActivity(),mConsultationList);
        lv_consultation_list.setAdapter(mConsultationAdapter);
        mConsultationAdapter.setOnConsulationClickLisener(this);

    }


    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置进度动画的颜色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //下拉刷新
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                mIsRefresh=true;
                mStart=0L;
                mEnd=30L;
                mMyConsultListPresenter.getMyConsultList("2",mUserBean.getId()+"","1",mStart,mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
                // The spinner is stopped by the handler three seconds later, whether or not the
                // reply has arrived.
                handler.sendEmptyMessageDelayed(1,3000);
            }
        });
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled, and it ends the pull-to-refresh spinner.
            if (msg.what == 1) {
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    @Override
    public void onItemClick(MyConsultBean.ContentBean consultationBean, int pos) {
        Intent intent=new Intent(getActivity(), MyConsultativeDetailsActivity.class);
        // The details screen is told this consultation is finished, and the id is sent as a
        // string.
        intent.putExtra(TagEnumUtils.IS_FINISH.getStatenum(),true);
        intent.putExtra("consultId",consultationBean.getId()+"");
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Replies carrying any other tag are ignored.
        if(TagEnumUtils.MY_CONSULT_LIST.getStatenum().equals(requestTag)){
            MyConsultBean myConsultBean = GsonUtils.json2Class(responseBean.getResult().toString(), MyConsultBean.class);
            mIsLoading=false;
            if (mIsRefresh){
                if (mConsultationList!=null){
                    mConsultationList.clear();
                }
                // For example, a refresh that returns 30 rows sets the window to 30 and 60.
                mStart=myConsultBean.getContent()==null?0:myConsultBean.getContent().size();
                mEnd=mStart+30;
                mIsRefresh=false;
            }else {
                // A page that parses to null is taken as a page with no rows.
                if (myConsultBean==null) myConsultBean=new MyConsultBean();
                // origin is counted before this page is appended, so with 30 rows held and 12 new,
                // mStart becomes 42 and mEnd 72.
                int origin=mConsultationAdapter.getDataList().size();
                mStart=origin+(myConsultBean.getContent()==null?0:myConsultBean.getContent().size());
                mEnd=mStart+30;
            }
            if (mLoadMorePresenter!=null){
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }
            // The first reply adopts the parsed list itself and later ones append to it, so after
            // a refresh the cleared list is refilled in place.
            if (mConsultationList==null){
                mConsultationList=myConsultBean.getContent();
            }else {
                if (myConsultBean.getContent()!=null)
                    mConsultationList.addAll(myConsultBean.getContent());
            }
            mConsultationAdapter.setDataList(mConsultationList);
            // A non-null but empty list still shows the list view; only a null list shows the
            // empty-content page.
            if (mConsultationList==null){
                showContentPage(false);
            }else {
                showContentPage(true);
            }

        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure swaps the list for the empty page only when no rows are held.
        mIsLoading=false;
        showContentPage(mConsultationList!=null&&mConsultationList.size()>0);
        Toast.makeText(getActivity(),throwable.getMessage()+"!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isLoadOver() {
        return false;
    }

    @Override
    public void loadMore() {
        // While a pull-to-refresh or a next page is pending no page is asked for, so no reply is
        // appended twice or onto the rows that the refresh replaces.
        if (mIsRefresh || mIsLoading) {
            return;
        }
        if (mLoadMorePresenter!=null){
            mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        }
        mIsRefresh=false;
        // Offline the presenter sends nothing, so no page is pending.
        mIsLoading=NetUtils.IsNetWorkEnable(getActivity());
        // Starts one past mStart, for example asking for 31 and 60 after a first page of 30 rows.
        mMyConsultListPresenter.getMyConsultList("2",mUserBean.getId()+"","1",mStart+1,mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());


    }
    /**
     * Exactly one of the refreshable list and the empty-content layout is visible at a time.
     */
    public void showContentPage(boolean isShow) {
        swipe_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
