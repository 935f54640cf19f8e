/*
 * Shows the signed-in user's unfinished work items in a paged list with pull-to-refresh and
 * load-more at the bottom. Every request goes through WorkItemListPresenter.getList with the
 * MY_WORK_ITEM tag, and each reply comes back to onHttpSucceed. That method either replaces the
 * held list (after a refresh) or appends a page, then hands the list to the adapter and switches
 * between the list and the empty view. pageNum, mIsRefresh and mIsLoading are shared by the first
 * load, the refresh, load-more and activity-result paths. Tapping a row opens a detail or bid
 * screen, and an OK result from it reloads the list from page zero.
 */
package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyWorkItemAdapter;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.OnlineBidActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Acts as its own HTTP, load-more and row-click listener, so all three callbacks read and change
 * the same fields below.
 */
@BindContentView(value = R.layout.fragment_unfinished_layout)
public class MyofficeUnfinishedFragment extends BaseFragment implements OnBaseHttpListener, LoadMoreListener, MyWorkItemAdapter.OnItemClickedListener {
    @BindView(id = R.id.lv_my_office_unfinished)
    private ListView lv_my_office_unfinished;
    /**
     * 我的办公 未完成的工作项 数据源
     */
    private List<MyWorkItemBean> mItemBeanList;
    /**
     * Created once in initData; each later reply reaches it through setDataList instead of a new
     * adapter.
     */
    private MyWorkItemAdapter mItemAdapter;
    /**
     * 下拉刷新
     */
    private boolean mIsRefresh;
    // True while a next page or a refresh is requested, so reaching the bottom asks for no page then.
    private boolean mIsLoading;
    private ListViewLoadMorePresenter mLoadMorePresenter;
    private WorkItemListPresenter mWorkItemListPresenter;

    /**
     * 加载页数的大小
     */
    private int pageSize = 10;
    /**
     * 加载页数的开始数
     */
    private int pageNum = 0;

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        initData();
        initRefresh();
    }

    private void initData() {
        //列表加载更多
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_my_office_unfinished, null);
        // Registers this fragment as the LoadMoreListener, so loadMore and isLoadOver below are
        // its callbacks; the footer starts hidden and only loadMore makes it visible.
        mLoadMorePresenter.bind(Color.GRAY, this);
        mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        mWorkItemListPresenter = new WorkItemListPresenterImpl(getActivity(), this);
        //初次加载数据
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            // The first page (pageNum 0, pageSize 10) is requested only when logged in; otherwise
            // a toast asks the user to log in and nothing is fetched here.
            mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "0", 0, false, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.loginactivity_login_please), Toast.LENGTH_SHORT).show();
        }
        // The list reaches the adapter again through setDataList in onHttpSucceed, where each
        // reply's result is handed over.
        mItemAdapter = new MyWorkItemAdapter(getActivity(), mItemBeanList);
        lv_my_office_unfinished.setAdapter(mItemAdapter);
        mItemAdapter.setOnItemClicked(this);

    }

    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);// 设置刷新进度条的背景色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,R.color.colorPrimaryDark);// 设置刷新进度条的颜色
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // Marks the coming reply as a replacement, so onHttpSucceed drops the held pages
                // instead of appending to them.
                mIsRefresh = true;
                // Blocks loadMore until the reply arrives, but only when a request can actually go
                // out.
                mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
                // Restarts at page 0; onHttpSucceed moves pageNum to 1 once that page returns
                // items.
                pageNum = 0;
                mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "0", 0, false, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
                // The spinner is stopped by the handler after three seconds, not by the reply, so
                // it also hides when the reply is slow or fails.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Only replies tagged MY_WORK_ITEM are handled; replies with other tags are ignored.
        if (TagEnumUtils.MY_WORK_ITEM.getStatenum().equals(requestTag)) {
            System.out.println("办件列表未处理" + responseBean.getResult().toString());
            List<MyWorkItemBean> itemBeans = GsonUtils.json2List(responseBean.getResult().toString(), MyWorkItemBean.class);
            mIsLoading = false;
            if (itemBeans != null && itemBeans.size() > 0) {
                // pageNum counts the pages received and is the next page to ask for. For example,
                // page 0 returns 10 items, pageNum becomes 1, and the next loadMore asks for page
                // 1. An empty page leaves pageNum unchanged, so the same page is asked for again.
                pageNum ++;
            } else {
                // An empty first page shows no toast; the empty view shown below covers that case.
                if (pageNum != 0) {
                    T.showShort(getActivity(), "没有更多了!");
                }
            }
            if (mIsRefresh) {
                mIsRefresh = false;
                // A refresh replaces the held pages with this one, even when it is empty or null.
                mItemBeanList = itemBeans;
            } else {
                // Without a refresh the page is appended; the first page becomes the list itself.
                if (mItemBeanList == null) {
                    mItemBeanList = itemBeans;
                } else if (itemBeans != null) {
                    mItemBeanList.addAll(itemBeans);
                }
            }
            mItemAdapter.setDataList(mItemBeanList);
            // The list is shown only when at least one item is held; a null or empty list shows
            // rl_no_content instead.
            if (mItemBeanList != null && mItemBeanList.size() > 0) {
                showContentPage(true);
            } else {
                showContentPage(false);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Shows the throwable's message for every failure, whatever the requestTag.
        Toast.makeText(getActivity(), throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
        // A failure shows the empty view only when no items are held.
        mIsLoading = false;
        showContentPage(mItemBeanList != null && mItemBeanList.size() > 0);
    }

    @Override
    public boolean isLoadOver() {
        // Returns false in every case, so the end of the data is never reported here; it shows
        // only as the "no more" toast when a later page comes back empty.
        return false;
    }

    @Override
    public void loadMore() {
        // While a refresh or a next page is pending no page is asked for, so no page is appended
        // twice or onto the rows that the refresh replaces.
        if (mIsLoading) {
            return;
        }
        // Makes the list footer visible before asking for page pageNum.
        mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        // Offline the presenter sends nothing, so no page is pending.
        mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
        mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "0", 0, false, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
    }

    @Override
    public void onItemClicked(MyWorkItemBean workItemBean, int pos) {
        // State 11 opens the online bid screen with the bean under "REPAIR"; any other state opens
        // the detail screen with finish false. Both use request code 10010, which onActivityResult
        // checks before reloading.
        if (11 == workItemBean.getStateInteger()) {
            Intent intent = new Intent(getActivity(), OnlineBidActivity.class);
            intent.putExtra("REPAIR", workItemBean);
            startActivityForResult(intent, 10010);
        } else {
            Intent intent = new Intent(getActivity(), WorkItemDetailActivity.class);
            intent.putExtra("finish", false);
            intent.putExtra("workBean", workItemBean);
            startActivityForResult(intent, 10010);
        }
    }

    /**
     * Created with no Looper, so delayed messages run on the looper of the thread that builds the
     * fragment; message 1 ends the refresh spinner.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from a screen opened by onItemClicked triggers a reload, done the same
        // way as a pull-to-refresh from page 0.
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            // The presenter is set in initData, so a result that arrives before onLoad is ignored.
            if (mWorkItemListPresenter != null) {
                pageNum = 0;
                swipe_refresh.setRefreshing(true);
                mIsRefresh = true;
                mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
                pageNum = 0;
                mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "0", 0, false, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    /**
     * Exactly one of swipe_refresh and rl_no_content is visible at a time.
     */
    public void showContentPage(boolean isShow) {
        swipe_refresh.setVisibility(isShow? View.VISIBLE: View.GONE);
        rl_no_content.setVisibility(!isShow? View.VISIBLE: View.GONE);
    }
}
