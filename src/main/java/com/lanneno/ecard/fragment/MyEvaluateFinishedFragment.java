/*
 * Shows the user's evaluated work items in a RecyclerView, paged ten rows at a time, with
 * pull-to-refresh and a load-more triggered by scrolling. Requests go through the work-item
 * presenter with the current pageNum, and replies come back to onHttpSucceed or onHttpFailed. On a
 * successful reply with rows, pageNum advances and isOver is set once a page comes back short. A
 * refresh reply replaces the row list; any other reply appends to it. mIsRefresh and mIsLoading
 * keep loadMore from sending while another list request is pending.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyWantCommentAdapter;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.MyCommentItemDetailActivity;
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
 * 我的评价已完成
 */

@BindContentView(R.layout.fragment_my_evaluate_finish)
public class MyEvaluateFinishedFragment extends BaseFragment implements MyWantCommentAdapter.OnOpenRatingBar, OnBaseHttpListener {
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.rv_comment_list)
    private RecyclerView rv_comment_list;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;
    /**
     * Null until a reply arrives. A refresh reply replaces it, even with null, and other replies
     * append to it.
     */
    private List<MyWantCommentBean> mCommentBeanList;
    private MyWantCommentAdapter mCommentListAdapter;
    private WorkItemListPresenter mWorkItemListPresenter;
    /**
     * Set only by pull-to-refresh and cleared by its successful reply. Because it starts false,
     * loadMore is open from the first screen on.
     */
    private boolean mIsRefresh;
    //每一页展示多少条数据
    private int pageSize = 10;
    //当前加载第几页数据
    private int pageNum = 0;
    /**
     * Set when a non-empty page holds fewer than pageSize rows. While it is set, reaching the end
     * shows a notice instead of loading.
     */
    private boolean isOver;
    // True while a next page is requested, so reaching the bottom again asks for it only once.
    private boolean mIsLoading;

    @Override
    public void onLoad(Bundle bundle) {
        initData();
        initRefresh();
    }

    private void initData() {
        mWorkItemListPresenter = new WorkItemListPresenterImpl(getActivity(), this);
        // Without a login no request is sent, so the list stays empty until a refresh.
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            // Asks for page 0 of 10 rows. mIsRefresh is false, so the reply is appended, which
            // here means it is adopted by the null list.
            mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1", 1, true, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.loginactivity_login_please), Toast.LENGTH_SHORT).show();
        }
        rv_comment_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list is still null here; rows reach the adapter through setDataList in
        // onHttpSucceed.
        mCommentListAdapter = new MyWantCommentAdapter(getActivity(), mCommentBeanList);
        rv_comment_list.setAdapter(mCommentListAdapter);
        mCommentListAdapter.setOnOpenRatingBar(this);
        //RecyclerView加载更多
        rv_comment_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Fires once scrolling stops with the last adapter item visible; with 10 rows,
                // that is when position 9 is the last one visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    //加载更多
                    if (!isOver) {
                        loadMore();
                    } else {
                        T.showShort(getActivity(), "没有更多了");
                    }
                }
            }

            /**
             * 滑动时调用
             * @param recyclerView
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Nothing is sent while a refresh or another page is pending.
        if (!mIsRefresh && !mIsLoading) {
            // Offline the presenter sends nothing, so no page is pending.
            mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
            // pageNum only advances on a successful reply with rows, so after a failure the same
            // page is asked for again.
            mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1", 1, true, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
        }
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
                // Restarting at page 0 with mIsRefresh set makes the reply replace the list rather
                // than extend it.
                pageNum = 0;
                mIsRefresh = true;
                mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1", 1, true, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
                // The handler stops the spinner after three seconds, independent of the reply.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    @Override
    public void openRatingBar(MyWantCommentBean commentBean, int pos) {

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
    public void onItemClick(MyWantCommentBean commentBean, int pos) {
        Intent intent = new Intent(getActivity(), MyCommentItemDetailActivity.class);
        // The whole bean is handed to the detail screen together with a finished flag.
        intent.putExtra("finish", true);
        intent.putExtra(TagEnumUtils.COMMENT_TO_DETAIL.getStatenum(), commentBean);
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Replies carrying any other tag are ignored.
        if (TagEnumUtils.MY_WORK_ITEM.getStatenum().equals(requestTag)) {
            mIsLoading = false;
            System.out.println("已评价列表" + responseBean.getResult().toString());
            List<MyWantCommentBean> commentBeans = GsonUtils.json2List(responseBean.getResult().toString(), MyWantCommentBean.class);
            if (commentBeans != null && commentBeans.size() > 0) {
                // For example, a page of 10 rows leaves isOver false and moves pageNum from 0 to
                // 1, while a page of 4 sets isOver.
                if (commentBeans.size() < pageSize) {
                    isOver = true;
                } else {
                    isOver = false;
                }
                pageNum++;
            } else if (pageNum != 0) {
                T.showShort(getActivity(), "没有更多了!");
            }
            // A refresh reply replaces the list outright, so an empty refresh leaves no rows.
            if (mIsRefresh) {
                mIsRefresh = false;
                mCommentBeanList = commentBeans;
            } else {
                if (mCommentBeanList == null) {
                    mCommentBeanList = commentBeans;
                } else if (commentBeans != null) {
                    mCommentBeanList.addAll(commentBeans);
                }
            }
            mCommentListAdapter.setDataList(mCommentBeanList);
            // The empty-content page shows whenever no rows are held, including after an empty
            // refresh.
            if (mCommentBeanList != null && mCommentBeanList.size() > 0)
                showContentPage(true);
            else
                showContentPage(false);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure shows the empty page only when no rows are held.
        mIsLoading = false;
        showContentPage(mCommentBeanList != null && mCommentBeanList.size() > 0);
        Toast.makeText(getActivity(), throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Exactly one of the refreshable list and the empty-content layout is visible at a time.
     */
    public void showContentPage(boolean isShow) {
        swipe_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
