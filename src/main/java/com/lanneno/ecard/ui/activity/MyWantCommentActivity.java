/*
 * Shows the signed-in user's paged list of items waiting for a rating and lets them submit a
 * satisfaction level from 1 to 5 for one of them. WorkItemListPresenter fetches pages on first
 * load, on pull-to-refresh, when scrolling reaches the end and when the detail screen returns.
 * onHttpSucceed either replaces or appends each page, depending on mIsRefresh, and advances
 * pageNum. Tapping rate on a row stores that row's bean and index and slides in the rating panel,
 * and onChanged keeps the chosen level in the tag of tv_satisfied_level. Confirm sends that level
 * through SubmitCommentPresenter; on success the panel closes and the row is removed from the
 * adapter.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyWantCommentAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitCommentPresenter;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitCommentPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemListPresenterImpl;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.ui.view.RatingBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.List;

/**
 * 评价列表
 */
@BindContentView(R.layout.activity_my_want_comment)
public class MyWantCommentActivity extends BackActivity implements MyWantCommentAdapter.OnOpenRatingBar,
        RatingBar.OnStarChangeedListener,
        OnBaseHttpListener {

    @BindView(id = R.id.rl_comment_layout)
    private RelativeLayout rl_comment_layout;
    @BindView(id = R.id.rv_my_comment_list)
    private RecyclerView rv_my_comment_list;
    @BindView(id = R.id.ratingbar)
    private RatingBar ratingbar;
    @BindView(id = R.id.tv_satisfied_level, wordSize = 36)
    private TextView tv_satisfied_level;
    @BindView(id = R.id.ll_very_unhappy)
    private LinearLayout ll_very_unhappy;
    @BindView(id = R.id.et_unhappy_reason)
    private EditText et_unhappy_reason;
    @BindView(id = R.id.tv_cancel_comment, wordSize = 32)
    private TextView tv_cancel_comment;
    @BindView(id = R.id.tv_sure_comment, wordSize = 32)
    private TextView tv_sure_comment;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    @BindView(id = R.id.tv_title_note)
    private TextView tv_title_note;//标题注释
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;
    private UserInfoBean userInfoBean;
    private WorkItemListPresenter mWorkItemListPresenter;
    private MyWantCommentAdapter mCommentListAdapter;
    private List<MyWantCommentBean> mCommentBeanList;
    private MyWantCommentBean mCommentBean;
    private int mPosition;
    private SubmitCommentPresenter mSubmitCommentPresenter;
    /**
     * Set in onHttpSucceed when a non-empty page holds fewer than pageSize rows, e.g. 7 of 10.
     * While it is true, reaching the end of the list shows a toast instead of requesting another
     * page.
     */
    private boolean isOver;
    /**
     * Index of the next page to request. It starts at 0, each reload resets it to 0, and it grows
     * by one only after a non-empty page arrives.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    /**
     * True while a pull-to-refresh or the reload after the detail screen is pending. The next list
     * response replaces the list instead of appending to it, and loadMore is skipped until that
     * response arrives.
     */
    private boolean mIsRefresh;
    /**
     * Message 1 ends the pull-to-refresh spinner. It is posted 3 seconds after each pull, so the
     * spinner stops on that timer whether or not the list reply has come back.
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
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        FullScreenUtils.fullScreen(this);
        initData();
        initRatingBar();
        initRefresh();
    }

    //下拉刷新
    private void initRefresh() {
        // Read once here, so every later pull-to-refresh uses the id of the user stored when the
        // screen was set up.
        final UserInfoBean userInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);
        //swipelayout颜色设置
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);//背景色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);//进度条颜色
        //下拉刷新开启
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // Restarts paging from page 0 and marks the reload, so the reply replaces the
                // current rows instead of being appended.
                pageNum = 0;
                mIsRefresh = true;
                mWorkItemListPresenter.getList(String.valueOf(userInfoBean.getId()), "1", 0, true, pageNum, pageSize, TagEnumUtils.MY_WANT_IDEA.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }


    private void initRatingBar() {
        ratingbar.setOnStarChangedListener(this);
    }


    private void initData() {

        userInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);

        // Both presenters report to this activity, so list and submit results both arrive in
        // onHttpSucceed or onHttpFailed and are told apart by request tag.
        mWorkItemListPresenter = new WorkItemListPresenterImpl(this, this);
        mSubmitCommentPresenter = new SubmitCommentPresenterImpl(this, this);
        // Without a login no request is made, and the list stays empty apart from the toast.
        if (IsFirstComeInUtils.getLoginStatus(this)) {
            mWorkItemListPresenter.getList(String.valueOf(userInfoBean.getId()), "1", 0, true, pageNum, pageSize, TagEnumUtils.MY_WANT_IDEA.getStatenum());
        } else {
            Toast.makeText(this, getResources().getString(R.string.loginactivity_login_please), Toast.LENGTH_SHORT).show();
        }

        rv_my_comment_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list field is still null at this point; rows reach the adapter later through
        // setDataList in onHttpSucceed.
        mCommentListAdapter = new MyWantCommentAdapter(this, mCommentBeanList);
        rv_my_comment_list.setAdapter(mCommentListAdapter);
        mCommentListAdapter.setOnOpenRatingBar(this);
        // Sets the default submitted level to 3, the same value onChanged stores for star index 2,
        // so confirming without touching the stars sends 3.
        tv_satisfied_level.setTag(3);
        rv_my_comment_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Fires only once scrolling has stopped with the last row on screen: with 10 rows,
                // last visible position 9 equals 10 - 1 and loading starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == (totalItemCount - 1) && visibleItemCount > 0) {
                    if (!isOver) {
                        loadMore();
                    } else {
                        T.showShort(MyWantCommentActivity.this, "没有更多了");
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
     * 上拉加载更多
     */
    private void loadMore() {

        // Skipped while a reload is pending, so a page fetched with the old pageNum can't be
        // appended after the replacement list. Otherwise it asks for pageNum, which the previous
        // non-empty reply already advanced, e.g. page 1 after the first ten rows.
        if (!mIsRefresh) {
            mWorkItemListPresenter.getList(String.valueOf(userInfoBean.getId()), "1", 0,
                    true, pageNum, pageSize, TagEnumUtils.MY_WANT_IDEA.getStatenum());
        }
    }

    //评价回调
    @Override
    public void openRatingBar(MyWantCommentBean commentBean, int pos) {
        // Kept for later steps: the submit request reads the examine code from this bean, and the
        // success handler removes the row at this index.
        mCommentBean = commentBean;
        mPosition = pos;
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        showCommentLayout(true, animationIn);

    }

    //查看详情回调
    @Override
    public void onItemClick(MyWantCommentBean commentBean, int pos) {
        // Copies six fields from the list row into the bean that the detail screen receives under
        // "workBean".
        MyWorkItemBean workItemBean = new MyWorkItemBean();
        workItemBean.setId(String.valueOf(commentBean.getId()));
        workItemBean.setAvgStar(commentBean.getAvgStar());
        workItemBean.setDepartment(commentBean.getDepartment());
        workItemBean.setExamineCode(commentBean.getExamineCode());
        workItemBean.setIsAppraised(commentBean.getIsAppraised());
        workItemBean.setRepoName(commentBean.getRepoName());
        Intent intent = new Intent(this, WorkItemDetailActivity.class);
        intent.putExtra("finish", true);
        intent.putExtra("workBean", workItemBean);
        // Request code 1001 is the one onActivityResult checks before reloading the list.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen refetches from page 0 in refresh mode, replacing all
        // current rows.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            UserInfoBean userInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);
            if (userInfoBean != null && mWorkItemListPresenter != null) {
                pageNum = 0;
                mIsRefresh = true;
                mWorkItemListPresenter.getList(String.valueOf(userInfoBean.getId()), "1", 0, true, pageNum, pageSize, TagEnumUtils.MY_WANT_IDEA.getStatenum());
            }
        }
    }

    /**
     * 满意程度回调
     *
     * @param star
     */
    @Override
    public void onChanged(int star) {
        // The 0-based star index maps to the submitted level stored in the tag: 0→1, 1→2, 2→3,
        // 3→4 and 4→5. Only level 1 shows the reason box.
        switch (star) {
            case 1:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_dissatisfied));
                tv_satisfied_level.setTag(2);
                ll_very_unhappy.setVisibility(View.GONE);
                break;
            case 2:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_basic_satisfied));
                tv_satisfied_level.setTag(3);
                ll_very_unhappy.setVisibility(View.GONE);
                break;
            case 3:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_satisfied));
                tv_satisfied_level.setTag(4);
                ll_very_unhappy.setVisibility(View.GONE);
                break;
            case 4:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_very_satisfied));
                tv_satisfied_level.setTag(5);
                ll_very_unhappy.setVisibility(View.GONE);
                break;
            case 0:
                tv_satisfied_level.setText(getResources().getString(R.string.mywantcommentactivity_very_dissatisfied));
                tv_satisfied_level.setTag(1);
                ll_very_unhappy.setVisibility(View.VISIBLE);
                break;
        }
    }


    //取消/确定评价
    @BindClick({R.id.tv_cancel_comment, R.id.tv_sure_comment})
    public void clicked(View v) {

        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        switch (v.getId()) {
            case R.id.tv_cancel_comment:
                showCommentLayout(false, animationOut);
                break;
            case R.id.tv_sure_comment:
                //满意程度
                int level = (int) tv_satisfied_level.getTag();
                String remark = null;
                // Level 1 needs a reason. If StringUtils.isNull reports the box empty, a toast
                // appears and the panel stays open with nothing sent. For any other level, remark
                // stays null.
                if (level == 1) {
                    if (StringUtils.isNull(et_unhappy_reason)) {
                        T.showShort(this, "请说明原因");
                        break;
                    } else {
                        remark = et_unhappy_reason.getText().toString();
                    }
                }
                // mCommentBean was set by openRatingBar, which is the call that opens this panel.
                mSubmitCommentPresenter.comment(CommPersonMsg.getPerosnMsg(this, 3), level + "",
                        mCommentBean.getExamineCode(), remark, TagEnumUtils.SUBMIT_COMMENT.getStatenum());
                break;
            default:
                showCommentLayout(false, animationOut);
                break;
        }
    }


    public void showCommentLayout(boolean isShow, Animation animation) {
        rl_comment_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_comment_layout.setAnimation(animation);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mywantcommentactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Both requests report here; the tag decides whether this is a list page or a submit
        // result.
        if (TagEnumUtils.MY_WANT_IDEA.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "评价列表");
            List<MyWantCommentBean> commentBeans = GsonUtils.json2List(responseBean.getResult().toString(), MyWantCommentBean.class);
            // A full page of 10 rows leaves isOver false so scrolling may fetch more, while a
            // short page sets it true. pageNum advances only on non-empty pages, so after an empty
            // reply the next request asks for the same page.
            if (commentBeans != null && commentBeans.size() > 0) {
                if (commentBeans.size() < pageSize) {
                    isOver = true;
                } else {
                    isOver = false;
                }
                pageNum++;
            } else {
                // An empty first page gets no toast, because the empty view shown below covers
                // that case.
                if (pageNum != 0) {
                    T.showShort(this, "没有更多了!");
                }
            }
            if (mIsRefresh) {
                mIsRefresh = false;
                // A reload replaces the rows even when the reply parsed to null or to an empty
                // list, which then brings up the empty view.
                mCommentBeanList = commentBeans;
            } else {
                if (mCommentBeanList == null) {
                    mCommentBeanList = commentBeans;
                } else if (commentBeans != null) {
                    mCommentBeanList.addAll(commentBeans);
                }
            }
            mCommentListAdapter.setDataList(mCommentBeanList);
            if (mCommentBeanList != null && mCommentBeanList.size() > 0) {
                showContentPage(true);
            } else {
                showContentPage(false);
            }
        } else if (TagEnumUtils.SUBMIT_COMMENT.getStatenum().equals(requestTag)) {
            Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            showCommentLayout(false, animationOut);

            System.out.println(ratingbar.getStar() + "数据");
            // getStar() + 1 is summed as ints before the string join, so star index 3 is stored as
            // "4".
            mCommentBean.setAvgStar(ratingbar.getStar() + 1 + "");
            // The rated row leaves the list, and pageNum is left unchanged.
            mCommentListAdapter.removeData(mPosition);
            mCommentListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(this, throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
        // Only a failed list load swaps in the empty view. A failed submit leaves the rating panel
        // open so it can be sent again.
        if (requestTag.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
            showContentPage(false);
        }
    }


    /**
     * 是否显示内容页面
     *
     * @param isShow
     */
    public void showContentPage(boolean isShow) {
        rv_my_comment_list.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
