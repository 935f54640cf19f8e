/*
 * Pages the user's complaint list, requested with third argument "0", in windows of 30 rows
 * tracked by mStart and mEnd. initData creates one empty list, which the adapter and onHttpSucceed
 * share, and sends the first request. loadingMore asks for the next window, and the
 * pull-to-refresh listener resets the range and asks for the first window again. mIsRefresh tells
 * onHttpSucceed whether a reply replaces the rows or is appended. Tapping a row opens the
 * complaint details with the IS_FINISH extra set to false.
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
import com.lanneno.ecard.adapter.MyComplainAdapter;
import com.lanneno.ecard.http.mvp.model.MyConsultBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.MyConsultListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MyConsultListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyComplaintDetailsActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.fragment_my_complain_layout)
public class MyComplaintUnfinishedFragment extends BaseLoadFragment implements MyComplainAdapter.OnComplainClick, OnBaseHttpListener {

    @BindView(id = R.id.lv_complain_list)
    private ListView lv_complain_list;

    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    private MyConsultListPresenter mMyConsultListPresenter;

    private List<MyConsultBean.ContentBean> mComplainList;

    private MyComplainAdapter mComplainAdapter;

    /**
     * After a reply mStart holds the rows received so far and mEnd is mStart + 30. For example,
     * after 30 rows the next load-more asks for 31 to 60.
     */
    private long mStart = 0L;
    private long mEnd = 30L;

    private UserInfoBean mUserBean;

    /**
     * True from initData and from each pull until a replacing reply brings rows, and loadingMore
     * does nothing while it holds. A replacing reply with no rows returns before clearing it, so
     * load-more stays blocked until a later refresh returns rows.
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
        // Already false past the guard, so the coming reply is appended.
        mIsRefresh = false;
        // Offline the presenter sends nothing, so no page is pending.
        mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
        mMyConsultListPresenter.getMyConsultList("1", mUserBean.getId() + "", "0", mStart + 1, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
    }

    private void initData() {
        mIsRefresh = true;
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_complain_list, null);
        // bind is given this fragment, and the footer view it exposes is shown by loadingMore and
        // hidden by both HTTP callbacks.
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);

        mMyConsultListPresenter = new MyConsultListPresenterImpl(getActivity(), this);

        // Created before the adapter so that the adapter and onHttpSucceed work on one list
        // object. Because it is non-null from here on, replies add into it instead of adopting the
        // parsed list; the clear on the new list changes nothing.
        mComplainList = new ArrayList<>();
        mComplainList.clear();
        // Parsed before the first request; the refresh listener and loadingMore reuse its id.
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(getActivity(), 0),UserInfoBean.class);
        // The request is asynchronous. Its response fills mComplainList, which the adapter already
        // holds.
        mMyConsultListPresenter.getMyConsultList("1",mUserBean.getId() + "", "0", mStart, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());

        mComplainAdapter = new MyComplainAdapter(getActivity(), mComplainList);
        lv_complain_list.setAdapter(mComplainAdapter);
        mComplainAdapter.setOnComplainClickLisener(this);

    }

    /**
     * A message with what 1, posted three seconds after each pull, hides the spinner.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)
                swipe_refresh.setRefreshing(false);
        }
    };


    /*
* 刷新
* */
    private void initRefresh() {
        //设置下啦进度圆圈的背景颜色
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下啦进度圆圈的颜色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //设置下啦刷新的监听
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //开始刷新
                swipe_refresh.setRefreshing(true);

                mIsRefresh = true;
                // The range goes back to 0 to 30, so the reply to this request replaces the rows
                // with the first window.
                mStart = 0;
                mEnd = 30;

                mMyConsultListPresenter.getMyConsultList("1", mUserBean.getId() + "", "0", mStart, mEnd, TagEnumUtils.MY_CONSULT_LIST.getStatenum());
                // The spinner is hidden after three seconds whether or not the reply has arrived.
                handler.sendEmptyMessageDelayed(1, 3000);

            }
        });
    }

    @Override
    public void onItemClick(MyConsultBean.ContentBean complainBean, int pos) {
        Intent intent = new Intent(getActivity(), MyComplaintDetailsActivity.class);
        intent.putExtra(TagEnumUtils.IS_FINISH.getStatenum(), false);
        intent.putExtra("consultId", complainBean.getId() + "");
        startActivity(intent);
    }


    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.MY_CONSULT_LIST.getStatenum().equals(requestTag)) {
            MyConsultBean myConsultBean = GsonUtils.json2Class(responseBean.getResult().toString(), MyConsultBean.class);
            // Cleared by every reply with this tag, whether it answers a load-more or a refresh.
            mIsLoading = false;

            if (mIsRefresh) {
                // The shared list is emptied first, so a null, missing or empty content leaves no
                // rows and shows the empty page without calling setDataList.
                if (mComplainList != null) {
                    mComplainList.clear();
                }
                if (myConsultBean == null || (myConsultBean != null && myConsultBean.getContent() == null)) {
                    showContentPage(false);
                    return;
                }

                if (myConsultBean.getContent() == null) {
                    showContentPage(false);
                    return;
                }

                if (myConsultBean.getContent().size() <= 0) {
                    showContentPage(false);
                    return;
                }

                // After a replacing reply the range starts at the page size. For example, 30 rows
                // give mStart 30 and mEnd 60.
                mStart = myConsultBean.getContent() == null ? 0 : myConsultBean.getContent().size();
                mEnd = mStart + 30;
                mIsRefresh = false;
            } else {
                // A page that parses to null is taken as a page with no rows.
                if (myConsultBean == null) myConsultBean = new MyConsultBean();
                // The adapter's count is read before the new rows are appended. For example, 30
                // held plus 12 received gives mStart 42 and mEnd 72.
                int size = mComplainAdapter.getDataList().size();
                mStart = (myConsultBean.getContent() == null ? 0 : myConsultBean.getContent().size()) + size;
                mEnd = mStart + 30;
            }

            if (mLoadMorePresenter != null) {
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }

            if (mComplainList == null) {
                mComplainList = myConsultBean.getContent();
            } else {
                if (myConsultBean.getContent() != null)
                    mComplainList.addAll(myConsultBean.getContent());
            }
            // Hands the same list back to the adapter after the rows were added in place.
            mComplainAdapter.setDataList(mComplainList);

            // mComplainList is never null after initData. Any response reaching here shows the
            // content page, including a load-more that returned no items.
            if (mComplainList == null) {
                showContentPage(false);
            } else {
                showContentPage(true);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure, including a failed load-more, switches to the empty view only when no items
        // are held.
        mIsLoading = false;
        // showContentPage receives true only when rows are held, so the list stays in view after a
        // failed load-more.
        showContentPage(mComplainList != null && mComplainList.size() > 0);
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        // The exception message is shown with "!" appended; a null message displays as "null!".
        Toast.makeText(getActivity(), throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置显示的页面
     *
     * @param isShow true 数据页面  false 空页面
     */
    public void showContentPage(boolean isShow) {
        // After each call exactly one of the swipe layout and the empty-content view is visible.
        swipe_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }
}
