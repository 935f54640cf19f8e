/*
 * Shows a paged list of items still waiting for a rating, and lets the user rate one row through a
 * dialog and submit the rating. onLoad creates both presenters, asks for page 0 when logged in,
 * and wires the scroll listener and pull-to-refresh. Scrolling to the bottom calls loadMore, and a
 * refresh resets pageNum and sets mIsRefresh. onHttpSucceed picks its branch by request tag. A
 * list response replaces or appends rows and advances pageNum. A submit response writes the star
 * onto the rated row and fetches again from page 0. The rating path must run openRatingBar before
 * onfinished, since both read mCommentPosition.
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
import com.lanneno.ecard.http.mvp.presenter.SubmitCommentPresenter;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitCommentPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.MyCommentItemDetailActivity;
import com.lanneno.ecard.ui.view.MyWantCommentDialog;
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
 * Acts as the adapter's row callbacks, the presenters' result listener and the dialog's finish
 * callback, so every route ends up back in this object's shared fields.
 */
@BindContentView(R.layout.fragment_my_evaluate_layout)
public class MyEvaluateUnfinishedFragment extends BaseFragment implements MyWantCommentAdapter.OnOpenRatingBar, OnBaseHttpListener, MyWantCommentDialog.OnEvaluateFinish {

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.rv_no_comment_list)
    private RecyclerView rv_no_comment_list;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;
    private MyWantCommentAdapter mCommentListAdapter; //评论列表对应的适配器
    /**
     * Null until the first list response; it then holds the parsed list itself, later pages are
     * appended into it, and a refresh replaces it.
     */
    private List<MyWantCommentBean> mCommentBeanList;
    private WorkItemListPresenter mWorkItemListPresenter;
    private SubmitCommentPresenter mSubmitPresenter; //提交评论
    /**
     * Index into the adapter's data, written by openRatingBar and read both by onfinished and by
     * the submit-success branch.
     */
    private int mCommentPosition; //评论 对应的那一条
    /**
     * True from a refresh or a post-submit refetch until the next list success, which then
     * replaces rows instead of appending; loadMore is blocked while it is set.
     */
    private boolean mIsRefresh;
    /**
     * Star string from the dialog, kept until the submit succeeds so it can be written onto the
     * row.
     */
    private String mStar;

    /**
     * Page index sent with the next request; it advances only on a non-empty page, e.g. after two
     * full pages of 10 it is 2.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    /**
     * Message 1 stops the refresh spinner; onRefresh posts it after 3000 ms, so the spinner stops
     * after three seconds whether or not the response has arrived.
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
    /**
     * Set when a non-empty page has fewer than pageSize rows, e.g. 7 rows with pageSize 10; the
     * scroll listener then shows a message instead of calling loadMore.
     */
    private boolean isOver;
    // True while a next page is requested, so reaching the bottom again asks for it only once.
    private boolean mIsLoading;

    @Override
    public void onLoad(Bundle bundle) {
        // initData must run first, because the refresh listener set up in initRefresh uses
        // mWorkItemListPresenter created there.
        initData();
        initRefresh();
    }

    private void initData() {
        //2.初始化对应的Presenter
        mSubmitPresenter = new SubmitCommentPresenterImpl(getActivity(), this);
        mWorkItemListPresenter = new WorkItemListPresenterImpl(getActivity(), this);
        //3.加载对应的列表
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            // The first page is requested only when logged in; otherwise only a toast appears and
            // the list stays empty until the user refreshes, which does not check login.
            mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1",
                    0, true, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.loginactivity_login_please), Toast.LENGTH_SHORT).show();
        }

        //4.点击评论按钮的监听
        rv_no_comment_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // mCommentBeanList is usually still null here; later responses hand the list to the
        // adapter through setDataList.
        mCommentListAdapter = new MyWantCommentAdapter(getActivity(), mCommentBeanList);
        rv_no_comment_list.setAdapter(mCommentListAdapter);
        mCommentListAdapter.setOnOpenRatingBar(this);

        rv_no_comment_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //获取最后一个可见的ItemPosition
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Counts read from the adapter and layout manager each time the scroll state
                // changes.
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();

                //判断是否已停止滚动并且滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1
                        && visibleItemCount > 0) {
                    if (!isOver ) {
                        loadMore();
                    }else {
                        T.showShort(getActivity(),"没有更多了");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Requests page pageNum, the value advanced by the last non-empty response; it is skipped
     * during a refresh or while a previous page is still pending.
     */
    public void loadMore() {
        if (!mIsRefresh && !mIsLoading) {
                // Offline the presenter sends nothing, so no page is pending.
                mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
                mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1",
                        0, true, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
        }
    }

    /**
     * Pull-to-refresh asks for page 0 with mIsRefresh set, so the next list response replaces the
     * rows rather than appending to them.
     */
    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                mIsRefresh = true;
                pageNum = 0;
                mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1",
                        0, true, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
                // Schedules the handler to stop the spinner after three seconds.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }


    /**
     * 弹出评论对话框
     *
     * @param commentBean
     * @param pos
     */
    @Override
    public void openRatingBar(MyWantCommentBean commentBean, int pos) {
        //3.评论条目对应的position
        this.mCommentPosition = pos;
        //4.弹出一个可以评论的Dialog
        MyWantCommentDialog myWantCommentDialog = new MyWantCommentDialog(getActivity());
        // The listener is set on the dialog after show, and its callback is onfinished below.
        myWantCommentDialog.show();
        //5.设置一个评论完成之后的监听
        myWantCommentDialog.setOnEvaluateFinishedListener(this);
    }

    /**
     * item 的点击监听
     *
     * @param commentBean
     * @param pos
     */
    @Override
    public void onItemClick(MyWantCommentBean commentBean, int pos) {
        // Opens the detail screen with "finish" false and the row bean; no result is awaited,
        // unlike the handled-items list.
        Intent intent = new Intent(getActivity(), MyCommentItemDetailActivity.class);
        intent.putExtra("finish", false);
        intent.putExtra(TagEnumUtils.COMMENT_TO_DETAIL.getStatenum(), commentBean);
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // The same callback serves both presenters, so the request tag decides which branch runs.
        if (TagEnumUtils.MY_WORK_ITEM.getStatenum().equals(requestTag)) {
            mIsLoading = false;
            System.out.println("待评价列表" + responseBean.getResult().toString());
            List<MyWantCommentBean> commentBeans = GsonUtils.json2List(responseBean.getResult().toString(), MyWantCommentBean.class);
            // A null or empty page leaves pageNum and isOver unchanged; a message appears only
            // when the page was not the first.
            if (commentBeans != null && commentBeans.size() > 0) {
                //若返回的数据少于pageSize条,则列表加载完毕
                if (commentBeans.size() < pageSize) {
                    isOver = true;
                }else {
                    isOver = false;
                }
                // Example: page 0 returns 10 rows, so pageNum becomes 1 and isOver stays false,
                // and page 1 is requested next.
                pageNum++;
            }else {
                if (pageNum != 0) {
                    T.showShort(getActivity(),"没有更多了!");
                }
            }
            // On refresh the parsed list replaces the rows even when it is null or empty, which
            // then leads to the empty view below.
            if (mIsRefresh) {
                this.mIsRefresh = false;
                this.mCommentBeanList = commentBeans;
            } else {
                // The first non-refresh response adopts the parsed list and later ones append;
                // e.g. 10 rows then 4 rows gives 14 rows, pageNum 2 and isOver true.
                if (mCommentBeanList == null) {
                    this.mCommentBeanList = commentBeans;
                } else if (commentBeans != null) {
                    mCommentBeanList.addAll(commentBeans);
                }
            }
            mCommentListAdapter.setDataList(mCommentBeanList);

            // The content area is shown when at least one row is held, otherwise the empty view
            // is.
            if (mCommentBeanList != null && mCommentBeanList.size() > 0) {
                showContentPage(true);
            } else {
                showContentPage(false);
            }
        } else if (TagEnumUtils.SUBMIT_COMMENT.getStatenum().equals(requestTag)) {
            // Submit-success branch.
            Toast.makeText(getActivity(), getResources().getString(R.string.mywantcommentactivity_comment_yes), Toast.LENGTH_SHORT).show();
            // mCommentPosition was set in openRatingBar, and mStar was set in onfinished.
            // Together they put the submitted star value on that row before the list is fetched
            // again.
            MyWantCommentBean commentBean = mCommentListAdapter.getData(mCommentPosition);
            commentBean.setAvgStar(mStar);
            //刷新一下,让其评分在列表显示
            mCommentListAdapter.notifyItemChanged(mCommentPosition);
            if (mWorkItemListPresenter != null) {
                // The list is fetched again from the first page and replaced, so the rated row leaves it.
                pageNum = 0;
                mIsRefresh = true;
                mWorkItemListPresenter.getList(CommPersonMsg.getPerosnMsg(getActivity(), 3), "1",
                        0, true, pageNum, pageSize, TagEnumUtils.MY_WORK_ITEM.getStatenum());
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure, including a failed submit, shows the empty view only when no rows are held.
        mIsLoading = false;
        showContentPage(mCommentBeanList != null && mCommentBeanList.size() > 0); //显示没有内容

        // The toast text joins the throwable's message and the request tag.
        Toast.makeText(getActivity(), throwable.getMessage() + "!!" + requestTag, Toast.LENGTH_SHORT).show();

    }

    /**
     * 6.评论完成时的操作(提交评论)
     *
     * @param start
     * @param level
     * @param star
     * @param remark
     */
    @Override
    public void onfinished(int start, String level, String star, String remark) {
        //1.获取当前是第几个?
        MyWantCommentBean commentBean = mCommentListAdapter.getData(mCommentPosition);
        // The star is stored before submitting, because the success branch of onHttpSucceed writes
        // it onto the row at mCommentPosition; the submit itself sends that row's examine code.
        this.mStar = star;
        //2.提交评论即可
        mSubmitPresenter.comment(CommPersonMsg.getPerosnMsg(getActivity(), 3), star, commentBean.getExamineCode(),
                remark, TagEnumUtils.SUBMIT_COMMENT.getStatenum());
    }


    /**
     * Toggles the list container and the empty view so exactly one of them is visible.
     */
    public void showContentPage(boolean isShow) {
        swipe_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(isShow ? View.GONE : View.VISIBLE);

    }


}
