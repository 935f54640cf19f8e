/*
 * Shows a paged ListView of work items in the handled state, with a footer-based load-more
 * presenter, pull-to-refresh, and a detail screen that can ask for a reload. onLoad builds the
 * load-more presenter and the list presenter, asks for page 0 when logged in, and attaches the
 * adapter. Pages come back through onHttpSucceed, which replaces the rows when mIsRefresh is set
 * and otherwise appends them, advancing pageNum on each non-empty page. A refresh, a RESULT_OK
 * return from the detail screen, and loadMore all send the same request. mIsLoading guards against
 * overlapping page requests.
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

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyWorkItemAdapter;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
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
 * 我的办公
 * <p>
 * (状态为已处理)
 */
@BindContentView(R.layout.fragment_myoffice_finished)
public class MyofficeFinishedFragment extends BaseFragment implements OnBaseHttpListener, MyWorkItemAdapter.OnItemClickedListener, LoadMoreListener {

    @BindView(id = R.id.lv_my_office_finished)
    private ListView lv_my_office_finished;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    /**
     * Null until the first response; afterwards it is the parsed list itself, appended to by later
     * pages and replaced on refresh.
     */
    private List<MyWorkItemBean> mItemBeanList;
    private MyWorkItemAdapter mItemAdapter;
    private WorkItemListPresenter mWorkItemListPresenter;
    /**
     * Marks that the next list success should replace rows rather than append; cleared there.
     */
    private boolean mIsRefresh;
    // True while a next page or a refresh is requested, so reaching the bottom asks for no page then.
    private boolean mIsLoading;

    private int pageSize = 10;
    /**
     * Page index for the next request; it advances only when a page has rows.
     */
    private int pageNum = 0;
    /**
     * Bound to this fragment as its LoadMoreListener; its footer starts hidden and loadMore shows
     * it.
     */
    private ListViewLoadMorePresenter mLoadMorePresenter;
    /**
     * Message 1 stops the spinner; it is posted three seconds after a refresh starts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                swipe_refresh.setRefreshing(false);
            }

        }
    };

    @Override
    public void onLoad(Bundle bundle) {
        initData();
        initRefresh();
    }

    private void initData() {
        //1.初始化
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_my_office_finished,null);
        mLoadMorePresenter.bind(Color.GRAY,this);
        mLoadMorePresenter.getFootView().setVisibility(View.GONE);

        mWorkItemListPresenter = new WorkItemListPresenterImpl(getActivity(), this);
        //2.加载数据
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            // The initial request leaves mIsLoading false; without login only a toast is shown and
            // nothing is requested.
            mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1",
                    1, false, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
        } else {
            T.showShort(getActivity(), getResources().getString(R.string.loginactivity_login_please));
        }

        //3.设置ListView的点击监听
        mItemAdapter = new MyWorkItemAdapter(getActivity(), mItemBeanList);
        lv_my_office_finished.setAdapter(mItemAdapter);
        mItemAdapter.setOnItemClicked(this);
    }

    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                mIsRefresh = true;
                // Set as in loadMore, so a refresh blocks next-page requests only when a request
                // really goes out.
                mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
                pageNum = 0;
                mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1",
                        1, false, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
                // The spinner is stopped by the handler after three seconds.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.MY_WORK_ITEM.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "办件列表已处理");
            List<MyWorkItemBean> itemBeans = GsonUtils.json2List(responseBean.getResult().toString(), MyWorkItemBean.class);
            mIsLoading = false;
            // No end-of-list flag is kept here; e.g. a page of 3 rows still advances pageNum, and
            // only a later empty page shows the message.
            if (itemBeans != null && itemBeans.size() > 0) {
                pageNum++;
            }else {
                if (pageNum != 0) {
                    T.showShort(getActivity(),"没有更多了!");
                }
            }
            // On refresh the parsed list replaces the rows, even when it is null or empty.
            if (mIsRefresh) {
                this.mIsRefresh = false;
                this.mItemBeanList = itemBeans;
            } else {
                // The first page is adopted directly and later pages are appended, e.g. 10 rows
                // then 10 rows gives 20 rows and pageNum 2.
                if (mItemBeanList == null) {
                    this.mItemBeanList = itemBeans;
                } else if (itemBeans != null) {
                    mItemBeanList.addAll(itemBeans);
                }
            }
            mItemAdapter.setDataList(mItemBeanList);

            // The list is shown when any row is held, otherwise the empty view is.
            if (mItemBeanList != null && mItemBeanList.size() > 0) {
                showContentPage(true);
            } else {
                showContentPage(false);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failed request shows the empty view only when no rows are held.
        mIsLoading = false;
        showContentPage(mItemBeanList != null && mItemBeanList.size() > 0);

    }

    @Override
    public void onItemClicked(MyWorkItemBean workItemBean, int pos) {
        System.out.println(workItemBean.getState() + "状态");
        //跳转到详情界面
        Intent intent = new Intent(getActivity(), WorkItemDetailActivity.class);
        intent.putExtra("finish", true);
        intent.putExtra("workBean", workItemBean);
        // Request code 10001 is matched in onActivityResult.
        startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for this request code reloads the list; any other result keeps
        // the current rows.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            //需要重新刷新列表
            if (mWorkItemListPresenter != null) {
                // Starts the request again from the first page, replacing the list.
                pageNum = 0;
                mIsRefresh = true;
                mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
                mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1",
                        1, false, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
            }
        }
    }

    /**
     * Exactly one of the list container and the empty view is visible after each call.
     */
    public void showContentPage(boolean isShow) {
        swipe_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(isShow ? View.GONE : View.VISIBLE);

    }

    @Override
    public boolean isLoadOver() {
        // Returns false in every case, so the end of the data is never reported to the load-more
        // presenter; only an empty page's message marks the end.
        return false;

    }

    @Override
    public void loadMore() {
        // While a refresh or a next page is pending no page is asked for, so no page is appended
        // twice or onto the rows that the refresh replaces.
        if (mIsLoading) {
            return;
        }
        // The footer is shown before the request is sent.
        mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        // Offline the presenter sends nothing, so no page is pending.
        mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
        mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1",
                1, false, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
    }

}
