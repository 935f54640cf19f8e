/*
 * Shows the stored user's consultations, requested with "0" as the third argument, in a
 * pull-to-refresh list that loads rows in windows of 30. onLoad builds the presenters and the
 * adapter and asks for the first window. Pull-to-refresh restarts at 0, and loadingMore asks for
 * the next window when the list bottom is reached. onHttpSucceed replaces or extends mIdeaList
 * according to mIsRefresh, except that a refresh bringing no rows shows the placeholder and stops
 * there. Tapping a row opens its details with the finished flag set to false.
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
import com.lanneno.ecard.adapter.MyAdviceAdapter;
import com.lanneno.ecard.http.mvp.model.MyConsultBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.MyConsultListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MyConsultListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAdviceDetailsActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * @Description: 我的咨询--未完成咨询
 */
@BindContentView(R.layout.fragment_my_unadvice_layout)
public class MyAdviceUnfinishedFragment extends BaseLoadFragment implements MyAdviceAdapter.OnAdviceClick,OnBaseHttpListener {

    @BindView(id = R.id.lv_my_unadvice_list)
    private ListView lv_my_unadvice_list;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    /**
     * Starts with a null list, so getDataList may return null until the first setDataList.
     */
    private MyAdviceAdapter mAdviceListAdapter;
    private ListViewLoadMorePresenter mLoadMorePresenter;

    private MyConsultListPresenter mMyConsultListPresenter;

    private UserInfoBean mUserBean;
    private List<MyConsultBean.ContentBean> mIdeaList;
    /**
     * Window bounds. A refresh asks from mStart to mEnd, a load-more from mStart + 1 to mEnd, and
     * each handled reply puts mStart past the held rows and mEnd 30 beyond.
     */
    private long mStart = 0;
    private long mEnd = 30;
    /**
     * True while the first request or a pull-to-refresh awaits its reply. That reply replaces the
     * rows, and loadingMore returns early in the meantime.
     */
    private boolean mIsRefresh;
    // True while a next page is requested, so reaching the bottom again asks for it only once.
    private boolean mIsLoading;
    /**
     * Stops the spinner on message 1, which onRefresh posts 3 s after asking. The reply itself
     * never stops it.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    @Override
    public void onLoad(Bundle savedInstanceState) {
        initData();
        initRefresh();
    }

    @Override
    public void loadingMore() {
        // While a pull-to-refresh or a next page is pending no page is asked for, so no reply is
        // appended twice or onto the rows that the refresh replaces.
        if (mIsRefresh || mIsLoading) {
            return;
        }
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        }
        mIsRefresh = false;
        // Offline the presenter sends nothing, so no page is pending.
        mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
        // Next window. With 30 rows held, mStart is 30 and mEnd 60, so rows 31 to 60 are asked
        // for.
        mMyConsultListPresenter.getMyConsultList("3",mUserBean.getId()+"","0",mStart+1,mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
    }

    private void initData(){
        // The first reply is treated as a refresh, and paging waits until it is handled.
        mIsRefresh =true;
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_my_unadvice_list, null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);
        mMyConsultListPresenter = new MyConsultListPresenterImpl(getActivity(), this);
        //获取用户的信息
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(getActivity(),0),UserInfoBean.class);

        mMyConsultListPresenter.getMyConsultList("3",mUserBean.getId()+"","0",mStart,mEnd,TagEnumUtils.MY_CONSULT_LIST.getStatenum());

        // mIdeaList is null at this point, because no reply has been handled yet.
        mAdviceListAdapter = new MyAdviceAdapter(getActivity(),mIdeaList);

        lv_my_unadvice_list.setAdapter(mAdviceListAdapter);

        mAdviceListAdapter.setOnAdviceClickLisener(this);



    }
    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                mIsRefresh = true;
                // Restarts paging at the first window. The reply clears the held rows before
                // adding its own.
                mStart = 0;
                mEnd = 30;
                mMyConsultListPresenter.getMyConsultList("3", mUserBean.getId() + "","0", mStart, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    @Override
    public void onItemClick(MyConsultBean.ContentBean ideaBean, int pos) {
        Intent intent = new Intent(getActivity(), MyAdviceDetailsActivity.class);
        // Passes the finished flag as false, with the row id as a string.
        intent.putExtra(TagEnumUtils.IS_FINISH.getStatenum(),false);
        intent.putExtra("consultId",ideaBean.getId()+"");
        startActivity(intent);
    }


    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if(TagEnumUtils.MY_CONSULT_LIST.getStatenum().equals(requestTag)){
            MyConsultBean myConsultBean = GsonUtils.json2Class(responseBean.getResult()
                    .toString(),MyConsultBean.class);
            mIsLoading = false;

            if(mIsRefresh){
                if (mIdeaList != null){
                    mIdeaList.clear();
                }
                // A refresh reply with no rows shows the placeholder and returns before the
                // window, the footer or the adapter are touched. mIsRefresh stays true, so
                // loadingMore keeps returning early until a later refresh brings rows.
                if (myConsultBean == null||(myConsultBean!=null&&myConsultBean.getContent()==null)){
                    showContentPage(false);
                    return;
                }
                if(myConsultBean.getContent()==null){
                    showContentPage(false);
                    return;
                }else{
                    // Only a non-null list reaches this check, because a null one has already
                    // returned above.
                    if(myConsultBean.getContent().size()<=0){
                        showContentPage(false);
                        return;
                    }
                }
                // A refresh of 12 rows gives mStart 12 and mEnd 42, so the next load-more asks for
                // 13 to 42.
                mStart = myConsultBean.getContent() == null ? 0: myConsultBean.getContent().size() ;

                mEnd = mStart + 30;//加上需要增加的数量
                mIsRefresh = false;
            }else{
                // A page that parses to null is taken as a page with no rows.
                if (myConsultBean == null) myConsultBean = new MyConsultBean();

                // Rows held before this page is added. For example, 30 held plus 30 received give
                // mStart 60 and mEnd 90.
                int start = mAdviceListAdapter.getDataList() == null ? 0 : mAdviceListAdapter.getDataList().size();

                mStart = start + (myConsultBean.getContent() == null ? 0: myConsultBean.getContent().size());

                mEnd = mStart + 30;
            }
            if(mLoadMorePresenter != null){
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }
            // The first non-empty reply's list becomes mIdeaList itself. Later pages, and
            // refreshes after the list was cleared above, are added into that same list.
            if (mIdeaList == null){
                mIdeaList = myConsultBean.getContent();
            }else{
                if (myConsultBean.getContent() != null) mIdeaList.addAll(myConsultBean.getContent());
            }
            mAdviceListAdapter.setDataList(mIdeaList);
            // The placeholder shows only when no list exists at all.
            if(mIdeaList==null){
                showContentPage(false);
            }else{
                showContentPage(true);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure, including a failed load-more, shows the placeholder only when no rows are held.
        mIsLoading = false;
        showContentPage(mIdeaList != null && mIdeaList.size() > 0);

        if(mLoadMorePresenter != null){
            mLoadMorePresenter.setLoadOver();
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        Toast.makeText(getActivity(),throwable.getMessage()+"!",Toast.LENGTH_SHORT).show();
    }
    /**
     * Swaps between the refreshable list and the no-content placeholder so that exactly one is
     * visible.
     */
    public void showContentPage(boolean isShow) {
        swipe_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

}
